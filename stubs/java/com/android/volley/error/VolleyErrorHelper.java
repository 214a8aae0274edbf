/*
 * Replacement for the app's own Volley fork (com.android.volley.error, not served): turns a
 * failure into a message for the user.
 */
package com.android.volley.error;

import android.content.Context;

import java.io.IOException;
import java.net.SocketTimeoutException;

/**
 * Readable messages for request failures.
 */
public class VolleyErrorHelper {

    /**
     * Returns a message for the user describing {@code error}. Anything that is not a
     * {@link VolleyError} gets the general message.
     */
    public static String getErrorType(Object error, Context context) {
        if (error instanceof ParseError) {
            return "数据解析失败,请稍后重试";
        }
        if (error instanceof VolleyError) {
            VolleyError volleyError = (VolleyError) error;
            if (volleyError.getStatusCode() > 0) {
                return "服务器繁忙(" + volleyError.getStatusCode() + "),请稍后重试";
            }
            Throwable cause = volleyError.getCause();
            if (cause instanceof SocketTimeoutException) {
                return "连接服务器超时,请稍后重试";
            }
            if (cause instanceof IOException) {
                return "网络连接失败,请检查网络设置";
            }
        }
        return "网络异常,请稍后重试";
    }
}
