/*
 * Adds one WxReqParams as data to the status and info from StateMessage.
 */
package com.lornemex.cn.bean;

public class WeixinPayInfo extends StateMessage {
    public WxReqParams data;
}
