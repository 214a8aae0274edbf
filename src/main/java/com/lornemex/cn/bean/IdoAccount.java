/*
 * Mutable account record made mostly of public string fields, which IdoBaseFragment obtains from
 * UserManager. Only sex is private; it is read through a getter that rewrites one value, and the
 * avatar address is built on each call.
 */
package com.lornemex.cn.bean;

public class IdoAccount {
    public String id;
    public String zhifubao;
    public String weixin;
    public String tel;
    public String totalincome;
    public String txmoney;
    public float star;
    public String lat;
    public String lng;
    public String reg_lat;
    public String reg_lng;
    public String address;
    public String tsstatic;
    public String provinceid;
    public String cityid;
    public String districtid;
    public String regtime;
    public String vercode;
    public String isDo;
    public String isMute;
    private String sex;
    public String img;
    public String nikename;
    public String devicetype;
    public String devicenumber;
    public String lock;
    public String leftTopUnRead;
    public String rightUnRead;
    public String lastbuyviptime;
    public String label;
    public String vipstarttime;
    public String vipendtime;
    public boolean hasApplyVip;
    public int jiedannumber;
    public int fadannumber;
    public String level;
    public String qdstartime;
    public String qdendtime;
    public int totalComplaintTimes;
    /**
     * Maps "0" to "1" and passes every other value through, null included; for example "0" gives
     * "1" and "2" gives "2".
     */
    public String getSex() {
        return "0".equals(sex) ? "1" : sex;
    }
    public void setSex(String sex) {
        this.sex = sex;
    }

    /**
     * Concatenates the fixed prefix with img; a null img gives the prefix followed by "null".
     */
    public String getAvatarUrl() {
        return "http://photo.example/image" + img;
    }
    public String token;
}
