/*
 * Base for responses: an int status and info text, extended by OrderBean, PayOrderResponse and
 * WeixinPayInfo.
 */
package com.lornemex.cn.bean;

public class StateMessage {
    public int status;
    public String info;
}
