/*
 * Wraps one private SharedPreferences file as a process-wide singleton with typed getters and
 * setters. init may be called again and replaces the instance. getInstance falls back to the
 * application context when init has not run. Writes use apply, so they change memory at once and
 * reach disk in the background.
 */
package com.lornemex.cn.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.lornemex.cn.config.IdoApplication;

/**
 * 应用的 SharedPreferences 读写（账号、token、推送 id、定位缓存、身份类型、是否首次启动等）。
 * 由 IdoApplication.onCreate 调用 init 绑定到应用的 Context；未调用 init 时在第一次 getInstance 时用
 * IdoApplication.getContext() 绑定。
 */
public class SharedPreferencesHelper {

    private static final String PREFS_NAME = "ido_prefs";

    private static SharedPreferencesHelper instance;

    private final SharedPreferences mPrefs;

    private SharedPreferencesHelper(Context context) {
        // Taking the application context keeps the singleton from holding an Activity.
        mPrefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        instance = new SharedPreferencesHelper(context);
    }

    public static SharedPreferencesHelper getInstance() {
        if (instance == null) {
            init(IdoApplication.getContext());
        }
        return instance;
    }

    /**
     * 未保存过时返回 null
     */
    public String getString(String key) {
        return getString(key, null);
    }

    public String getString(String key, String defValue) {
        return mPrefs.getString(key, defValue);
    }

    /**
     * value 为 null 时删除该键，之后读到的是默认值
     */
    public void putString(String key, String value) {
        // apply returns before the disk write, yet a read right after it already sees the new
        // value.
        mPrefs.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return mPrefs.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        mPrefs.edit().putBoolean(key, value).apply();
    }

    /**
     * 未保存过时返回 0
     */
    public int getInt(String key) {
        return mPrefs.getInt(key, 0);
    }

    public void putInt(String key, int value) {
        mPrefs.edit().putInt(key, value).apply();
    }
}
