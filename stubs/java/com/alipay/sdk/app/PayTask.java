/*
 * Billing stand-in for the Alipay SDK (not served). It never pays: pay() answers in Alipay's
 * result format with resultStatus 6001 (the user left the payment), as utils.alipay.PayResult
 * parses it.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    static final String NOT_PAID = "resultStatus={6001};memo={用户中途取消};result={}";

    public PayTask(Activity activity) {
    }

    /** Runs on the caller's worker thread and returns the Alipay result string. */
    public String pay(String orderInfo, boolean showLoading) {
        return NOT_PAID;
    }
}
