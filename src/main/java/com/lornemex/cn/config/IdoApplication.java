/*
 * Runs one-time setup when the process starts. It keeps two process-wide statics: the application
 * context, and a foreground flag that screens set and clear through the static activity methods.
 */
package com.lornemex.cn.config;

import android.app.Application;
import android.content.Context;

import com.hwcx.core.utils.AgileVolley;
import com.lornemex.cn.utils.ImageLoaderUtil;
import com.lornemex.cn.utils.SharedPreferencesHelper;

import org.xutils.x;

import cn.jpush.android.api.JPushInterface;

/**
 * 应用入口：初始化各界面用到的组件，并记录是否有界面处于前台（推送到达时据此决定是否清除通知）。
 */
public class IdoApplication extends Application {

    private static Context mContext;

    /**
     * 当前是否有界面在前台，由 IdoBaseActivity 的 onResume / onPause / onStop 维护
     */
    private static boolean activityVisible;

    @Override
    public void onCreate() {
        super.onCreate();
        // The application context lives as long as the process, so getContext can serve static
        // code without holding on to any screen.
        mContext = getApplicationContext();
        // 偏好设置最先初始化，后面的缓存、账号读取都依赖它
        SharedPreferencesHelper.init(this);
        // Volley 请求队列和网络图片加载器
        AgileVolley.init(this);
        // Universal-Image-Loader
        ImageLoaderUtil.initImageLoader(this);
        // xUtils 3
        x.Ext.init(this);
        // 极光推送
        JPushInterface.init(this);
    }

    public static Context getContext() {
        return mContext;
    }

    public static boolean isActivityVisible() {
        return activityVisible;
    }

    public static void activityResumed() {
        activityVisible = true;
    }

    /**
     * Pausing and stopping both clear the flag, so it is true only between a resume and the next
     * pause.
     */
    public static void activityPaused() {
        activityVisible = false;
    }

    public static void activityStop() {
        activityVisible = false;
    }
}
