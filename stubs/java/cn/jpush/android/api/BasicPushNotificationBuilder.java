/*
 * Stand-in for the JPush SDK (not served): the style of the notifications a push shows. The app
 * sets the fields and hands the builder to JPushInterface.setPushNotificationBuilder.
 */
package cn.jpush.android.api;

import android.app.Notification;
import android.content.Context;

public class BasicPushNotificationBuilder {

    /** Notification.DEFAULT_* flags (sound, vibration, lights). */
    public int notificationDefaults = Notification.DEFAULT_ALL;
    /** Small icon drawable id; 0 means the application icon. */
    public int statusBarDrawable;
    /** Notification.FLAG_* flags. */
    public int notificationFlags = Notification.FLAG_AUTO_CANCEL;

    public BasicPushNotificationBuilder(Context context) {
    }
}
