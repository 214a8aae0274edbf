/*
 * Routes the launch: while the stored isFirst flag is true, which is also its default when unset,
 * it opens GuideActivity, and otherwise the main screen; either way it then finishes itself.
 */
package com.lornemex.cn.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lornemex.cn.ui.fragment.BaseMainActivity;
import com.lornemex.cn.utils.SharedPreferencesHelper;

/**
 * 启动页：第一次启动进入引导页，之后进入主界面（未登录时进入登录页）
 */
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (SharedPreferencesHelper.getInstance().getBoolean("isFirst", true)) {
            startActivity(new Intent(this, GuideActivity.class));
        } else {
            BaseMainActivity.gotoMainActivity(this, null);
        }
        finish();
    }
}
