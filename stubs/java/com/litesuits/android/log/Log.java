/*
 * Replacement for library lite-common (com.litesuits.android.log, not served): hands logging on
 * to android.util.Log. Written from the app's callers.
 */
package com.litesuits.android.log;

/**
 * Static logging that passes to android.util.Log; a null message is logged as "null".
 */
public final class Log {

    private static final String DEFAULT_TAG = "Log";

    private Log() {
    }

    public static int d(String tag, String msg) {
        return android.util.Log.d(tag, String.valueOf(msg));
    }

    public static int i(String tag, String msg) {
        return android.util.Log.i(tag, String.valueOf(msg));
    }

    public static int w(String tag, String msg) {
        return android.util.Log.w(tag, String.valueOf(msg));
    }

    /** Logs {@code msg} under a default tag. */
    public static int e(String msg) {
        return android.util.Log.e(DEFAULT_TAG, String.valueOf(msg));
    }

    public static int e(String tag, String msg) {
        return android.util.Log.e(tag, String.valueOf(msg));
    }

    public static int e(String tag, String msg, Throwable tr) {
        return android.util.Log.e(tag, String.valueOf(msg), tr);
    }
}
