/*
 * Stand-in for the app's backend (stubs/server, not part of the app): one order as the server
 * keeps it, with the raw flags the app's Order.getOrderRealStatus() reads.
 */
package com.lornemex.cn.server;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/** An order; status 1 waiting, 2 cancelled, 3 taken. */
final class OrderRec {
    long id;
    String ordernumber;
    long frommemberid;
    long tomemberid;
    long vipID;
    String content = "";
    BigDecimal money = BigDecimal.ZERO;
    String timelength = "";
    String serviceaddress = "";
    String addr2 = "";
    /** "0" anyone, "1" men, "2" women. */
    String sex = "0";
    String range = "";
    /** Kilometres around the order that takers see it in: 5, 10 or 15. */
    int distanceRange = 10;
    double lat;
    double lng;
    String districtid = "";
    int status = 1;
    int haspay;
    int hasconfpay;
    /** Epoch seconds of the (re)publication; the 40-minute wait counts from here. */
    long submittime;
    /** Epoch seconds of the grab; the 20-minute payment window counts from here. */
    long countdown;
    long publishMillis;
    long payMillis;
    long confPayMillis;
    long grabMillis;
    int askMoneyTimes;
    int fromMemberAskCancel;
    long fromMemberAskCancelTime;
    int toMemberAllowCancel;
    int tomemberAskCancel;
    long tomemberAskCancelTime;
    int fromMemberAllowCancel;
    int tomembercancel;
    /** Ran out of its 40 minutes without a taker. */
    boolean expired;
    /** The sender's money went back to the wallet. */
    boolean refunded;
    int hascommenttoperson;
    String commentstartoperson;
    String commentcontenttoperson;
    String commenttimetoperson;
    int hascommentfromperson;
    String commentstarfromperson;
    String commentcontentfromperson;
    String commenttimefromperson;
    final List<String> imgs = new ArrayList<String>();
    String sound = "";
    String soundDate = "";
    double latEmployee;
    double lngEmployee;
    /** How many takers the order was shown to when last notified. */
    int personnumber;
}
