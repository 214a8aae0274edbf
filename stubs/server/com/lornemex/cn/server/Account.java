/*
 * Stand-in for the app's backend (stubs/server, not part of the app): one member as the server
 * keeps it (profile, location, receive settings, labels and wallet).
 */
package com.lornemex.cn.server;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/** A member; created at the first login of a phone number. */
final class Account {

    /** One of the member's grab labels. */
    static final class Label {
        final long id;
        final String name;

        Label(long id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    long id;
    String tel;
    String token;
    boolean loggedIn;
    String nikename = "";
    /** "0" unset, "1" male, "2" female. */
    String sex = "0";
    String img = "";
    /** "1" normal, "2" VIP. */
    String level = "1";
    /** "0" send mode, "1" take mode. */
    String isDo = "0";
    /** "1" all orders, "2" only orders matching a label. */
    String tsstatic = "1";
    String zhifubao = "";
    String weixin = "";
    double lat;
    double lng;
    double regLat;
    double regLng;
    String address = "";
    String districtid = "";
    String regtime;
    String vercode = "";
    String devicetype = "";
    String devicenumber = "";
    String lock = "0";
    String vipstarttime = "";
    String vipendtime = "";
    long vipEndMillis;
    String lastbuyviptime = "";
    boolean hasApplyVip;
    String qdstartime = "";
    String qdendtime = "";
    /** MD5 the client sent, null until set. */
    String payCode;
    int totalComplaintTimes;
    int jiedannumber;
    int fadannumber;
    float star;
    final List<Label> labels = new ArrayList<Label>();

    BigDecimal yue = BigDecimal.ZERO;
    BigDecimal xiaofeimoney = BigDecimal.ZERO;
    BigDecimal shourumoney = BigDecimal.ZERO;
    BigDecimal txmoney = BigDecimal.ZERO;

    /** The app's own reading of sex: anything but "2" counts as "1". */
    String effectiveSex() {
        return "2".equals(sex) ? "2" : "1";
    }

    boolean hasLocation() {
        return lat != 0 || lng != 0;
    }
}
