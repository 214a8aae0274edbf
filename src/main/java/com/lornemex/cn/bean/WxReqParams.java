/*
 * Holds seven string request parameters exactly as set, with no checks.
 */
package com.lornemex.cn.bean;

public class WxReqParams {
    public String noncestr;
    public String sign;
    public String prepayid;
    public String packages;
    public String timestamp;
    public String partnerid;
    public String appid;
}
