/*
 * Carries order fields as public mutable fields with no methods, mirroring many of Order's names
 * so the values are read without accessors. Unlike Order, it is not Serializable and exposes sex
 * without the "1" default that Order.getSex applies. frommemberid and payTime stay boxed Longs
 * that may be null, and IsOpen again defaults to true.
 */
package com.lornemex.cn.bean;

public class OrderSend {
    public long id;
    public long vipID;
    public long tomemberid;//接单人id
    public String time;
    public String gettime;
    public String ordernumber;
    public Long frommemberid;
    public String content;
    public String money;
    public String timelength;
    public String serviceaddress;
    public String sex;
    public String range;
    public String img;
    public String publishtime;
    public String personnumber;
    public String djs;
    public String qiangdantime;
    public int status;
    public int haspay;
    public int hasconfpay;
    public int fromMemberAskCancel;
    public int toMemberAllowCancel;
    public int tomembercancel;
    public int tomemberAskCancel;
    public int fromMemberAllowCancel;
    public Long payTime;
    public String tomemberAskCancelTime;
    public String fromMemberAskCancelTime;
    public boolean IsOpen = true;

    public int afterpaycancel;

    public int hascommenttoperson;//发单人是否评价了接单人
    public String commentcontenttoperson;

    public int hascommentfromperson;
    public String commentcontentfromperson;
    public String commentstartoperson;
    public String commentstarfromperson;
    public String countdown;
    public Member jiedanren;
    public String submittime; //下单时间
    public int ask_money_times;
    public double lat;
    public double lng;
    public String addr2;
}
