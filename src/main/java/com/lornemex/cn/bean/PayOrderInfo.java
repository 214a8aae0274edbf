/*
 * Groups payment order parameters as public strings; every value, total_fee included, is text and
 * is stored without validation.
 */
package com.lornemex.cn.bean;

public class PayOrderInfo {

    public String partner;
    public String seller_id;
    public String out_trade_no;

    public String total_fee;
    public String notify_url;
    public String subject;

    public String body;
    public String service;
    public String key;
}
