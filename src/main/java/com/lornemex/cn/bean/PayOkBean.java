/*
 * Holds two member ids as plain strings, with no parsing or checks.
 */
package com.lornemex.cn.bean;

public class PayOkBean {
    public String frommemberid;
    public String tomemberid;
}
