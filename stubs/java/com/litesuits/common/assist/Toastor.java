/*
 * Replacement for library lite-common (com.litesuits.common.assist, not served): shows toasts.
 * Written from the app's callers.
 */
package com.litesuits.common.assist;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows short toasts.
 */
public class Toastor {

    private final Context context;

    public Toastor(Context context) {
        this.context = context.getApplicationContext();
    }

    public void showToast(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
