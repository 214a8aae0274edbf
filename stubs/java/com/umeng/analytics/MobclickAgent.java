/*
 * Stand-in for Umeng analytics (com.umeng.umsdk:analytics 8.0.0 is served but fails to load under
 * Robolectric with a VerifyError in its common SDK). It does nothing: the app only marks page
 * resume and pause, and no statistics are collected or sent.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    private MobclickAgent() {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
