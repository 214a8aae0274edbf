/*
 * Replacement for library lite-common (com.litesuits.common.utils, not served): app information.
 * Written from the app's callers.
 */
package com.litesuits.common.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Information about this app.
 */
public class AppUtil {

    /** This app's PackageInfo (versionCode, versionName), null if the package is not found. */
    public static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }
}
