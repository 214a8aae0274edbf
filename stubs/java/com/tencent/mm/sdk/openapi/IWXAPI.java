/*
 * Billing stand-in for the WeChat SDK com.tencent.mm.sdk (not served): the app's handle on WeChat.
 */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelpay.PayReq;

public interface IWXAPI {

    boolean registerApp(String appId);

    /** The API level of the installed WeChat; 0 when WeChat is not installed. */
    int getWXAppSupportAPI();

    /** Hands a request to WeChat; false when it was not sent. */
    boolean sendReq(PayReq req);
}
