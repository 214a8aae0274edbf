/*
 * Wraps one PayOrderInfo in the field aliPayParam and holds nothing else.
 */
package com.lornemex.cn.bean;

/**
 * 阿里支付信息
 */
public class PayInfoAli {
    public PayOrderInfo aliPayParam;
}
