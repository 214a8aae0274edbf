/*
 * Billing stand-in for the WeChat SDK com.tencent.mm.sdk (not served). There is no WeChat on this
 * device: the API reports support level 0 (the app then says WeChat is too old) and sends nothing,
 * so nothing is ever paid.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelpay.PayReq;

public class WXAPIFactory {

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new NoWeChatApi();
    }

    private static class NoWeChatApi implements IWXAPI {
        @Override
        public boolean registerApp(String appId) {
            return false;
        }

        @Override
        public int getWXAppSupportAPI() {
            return 0;
        }

        @Override
        public boolean sendReq(PayReq req) {
            return false;
        }
    }
}
