/*
 * Replacement for library lite-common (com.litesuits.common.utils, not served): unit conversion.
 * Written from the app's callers.
 */
package com.litesuits.common.utils;

import android.content.Context;

/**
 * Screen unit conversion.
 */
public class DisplayUtil {

    /** dp to pixels, rounded. */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
