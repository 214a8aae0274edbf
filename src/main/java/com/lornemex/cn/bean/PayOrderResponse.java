/*
 * Adds one PayOrderInfo as data to the status and info from StateMessage.
 */
package com.lornemex.cn.bean;

public class PayOrderResponse extends StateMessage {
    public PayOrderInfo data;
}
