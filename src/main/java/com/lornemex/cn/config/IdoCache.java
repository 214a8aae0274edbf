/*
 * Persists small app settings and two locations through SharedPreferencesHelper, with IDoLocation
 * values stored as Gson JSON strings. The location getters return null when the stored string is
 * null or empty, so saving null clears a location. Token and push id default to an empty string
 * and voice control to true.
 */
package com.lornemex.cn.config;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.lornemex.cn.bean.IDoLocation;
import com.lornemex.cn.utils.SharedPreferencesHelper;
import com.litesuits.android.log.Log;

public class IdoCache {
    private static final String TAG = IdoCache.class.getSimpleName();
    /**
     * Keys under which each value is stored; renaming one makes previously saved data unreachable.
     */
    public static final String TOKEN = "ido_token";
    public static final String JPUSH_ID = "jpush_id";
    public static final String LAST_MY_LOCATION = "last_my_location";
    public static final String LAST_ORDER_LOCATION = "last_order_location";
    public static final String VOICE_CONTROL = "voice_control";
    public static final String TYPE = "TYPE";

    public static void saveMyLocation(IDoLocation location) {
        Log.i(TAG,"saveMyLocation : "+location);
        // Null is stored as "", which the isEmpty check in getLastMyLocation turns back into null.
        if (location == null) {
            SharedPreferencesHelper.getInstance().putString(LAST_MY_LOCATION,"");
        }else{
            Gson gson = new Gson();
            SharedPreferencesHelper.getInstance().putString(LAST_MY_LOCATION,gson.toJson(location));
        }
    }

    public static IDoLocation getLastMyLocation() {
        Gson gson = new Gson();
        String json = SharedPreferencesHelper.getInstance().getString(LAST_MY_LOCATION);
        // Each call parses the JSON anew, so callers get a fresh IDoLocation rather than a shared
        // instance.
        return TextUtils.isEmpty(json) ? null : gson.fromJson(json,IDoLocation.class);
    }

    public static void saveLastOrderLocation(IDoLocation location) {
        if (location == null) {
            // Stores null instead of "" as saveMyLocation does; getLastOrderLocation treats both
            // the same through TextUtils.isEmpty.
            SharedPreferencesHelper.getInstance().putString(LAST_ORDER_LOCATION,null);
        }else{
            Gson gson = new Gson();
            SharedPreferencesHelper.getInstance().putString(LAST_ORDER_LOCATION,gson.toJson(location));
        }
    }

    public static IDoLocation getLastOrderLocation() {
        Gson gson = new Gson();
        String json = SharedPreferencesHelper.getInstance().getString(LAST_ORDER_LOCATION);

        return TextUtils.isEmpty(json) ? null : gson.fromJson(json,IDoLocation.class);
    }

    public static void saveVoiceControl(boolean voicecontrol) {
        SharedPreferencesHelper.getInstance().putBoolean(VOICE_CONTROL,voicecontrol);
    }

    public static boolean getVoiceControl() {
        // Voice control counts as on until it has been saved as false.
        return SharedPreferencesHelper.getInstance().getBoolean(VOICE_CONTROL, true);
    }

    public static String getJpushId() {
        return SharedPreferencesHelper.getInstance().getString(JPUSH_ID, "");
    }
    public static void setJpushId(String id) {
        SharedPreferencesHelper.getInstance().putString(JPUSH_ID, id);
    }
    public static String getToken() {
        return SharedPreferencesHelper.getInstance().getString(TOKEN, "");
    }
    public static void setToken(String token) {
        SharedPreferencesHelper.getInstance().putString(TOKEN, token);
    }
    public static int getTYPE() {
        // Read without an explicit default, so an unset TYPE yields whatever the getInt of
        // SharedPreferencesHelper returns for a missing key.
        return SharedPreferencesHelper.getInstance().getInt(TYPE);
    }
    public static void setTYPE(int type) {
        SharedPreferencesHelper.getInstance().putInt(TYPE, type);
    }
    
}
