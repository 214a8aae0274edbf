/*
 * Holds one member's profile as a mutable, serializable bean whose private fields are reached only
 * through getters and setters. Most values are kept as text even where they look numeric; id,
 * cityid and districtid are longs, the coordinates are doubles and star is a float. Two getters
 * derive their result instead of returning the field: getSex substitutes a default, and
 * getAvatarUrl builds an address from img. Order embeds Member objects, so this class's serialized
 * form also travels inside serialized orders.
 */
package com.lornemex.cn.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization computes one from the class shape;
 * adding, removing or retyping a field changes it and makes previously serialized instances
 * unreadable, including those nested inside an Order.
 */
public class Member implements Serializable {
    /**
     * Primitive, so it reads 0 until setId is called; there is no separate null state for a
     * missing id.
     */
    private long id;
    private String nikename;
    private String tel;
    private String sex;
    private String img;
    private String level;
    private String lock;
    /**
     * lng and lat are primitives that default to 0.0, which cannot be told apart from a real
     * coordinate of zero.
     */
    private double lng;
    private double lat;
    private long cityid;
    private long districtid;
    private String address;
    private String regtime;
    /**
     * Kept as a String, like the count-style fields further down; callers must parse it and handle
     * null or non-numeric text themselves.
     */
    private String totalincome;
    private String label;
    private String zhifubao;
    private String weixin;
    private String vipstarttime;
    private String vipendtime;
    private String lastbuyviptime;
    private String devicetype;
    private String devicenumber;
    private String jifen;
    private String jiedannumber;
    private String fadannumber;
    private String tsstatic;
    private String totalComplaintTimes;
    private String qdstartime;
    private String qdendtime;
    /**
     * star is the only float field and defaults to 0.0f until set.
     */
    private float star;

    public float getStar() {
        return star;
    }

    public void setStar(float star) {
        this.star = star;
    }

    public String getQdstartime() {
        return qdstartime;
    }

    public void setQdstartime(String qdstartime) {
        this.qdstartime = qdstartime;
    }

    public String getQdendtime() {
        return qdendtime;
    }

    public void setQdendtime(String qdendtime) {
        this.qdendtime = qdendtime;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getNikename() {
        return nikename;
    }

    public void setNikename(String nikename) {
        this.nikename = nikename;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    /**
     * Never returns null or "0": TextUtils.isEmpty covers null and "", "0" is tested separately,
     * and all three map to "1"; any other text, e.g. "2", comes back unchanged. setSex still
     * stores the raw value, so the field and this getter can disagree.
     */
    public String getSex() {
        // The literal is the receiver of equals, so this test does not throw when sex is null.
        if(!"0".equals(sex) && !TextUtils.isEmpty(sex)){
            return sex;
        }else {
            return "1";
        }
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getLock() {
        return lock;
    }

    public void setLock(String lock) {
        this.lock = lock;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public long getCityid() {
        return cityid;
    }

    public void setCityid(long cityid) {
        this.cityid = cityid;
    }

    public long getDistrictid() {
        return districtid;
    }

    public void setDistrictid(long districtid) {
        this.districtid = districtid;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getRegtime() {
        return regtime;
    }

    public void setRegtime(String regtime) {
        this.regtime = regtime;
    }

    public String getTotalincome() {
        return totalincome;
    }

    public void setTotalincome(String totalincome) {
        this.totalincome = totalincome;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getZhifubao() {
        return zhifubao;
    }

    public void setZhifubao(String zhifubao) {
        this.zhifubao = zhifubao;
    }

    public String getWeixin() {
        return weixin;
    }

    public void setWeixin(String weixin) {
        this.weixin = weixin;
    }

    public String getVipstarttime() {
        return vipstarttime;
    }

    public void setVipstarttime(String vipstarttime) {
        this.vipstarttime = vipstarttime;
    }

    public String getVipendtime() {
        return vipendtime;
    }

    public void setVipendtime(String vipendtime) {
        this.vipendtime = vipendtime;
    }

    public String getLastbuyviptime() {
        return lastbuyviptime;
    }

    public void setLastbuyviptime(String lastbuyviptime) {
        this.lastbuyviptime = lastbuyviptime;
    }

    public String getDevicetype() {
        return devicetype;
    }

    public void setDevicetype(String devicetype) {
        this.devicetype = devicetype;
    }

    public String getDevicenumber() {
        return devicenumber;
    }

    public void setDevicenumber(String devicenumber) {
        this.devicenumber = devicenumber;
    }

    public String getJifen() {
        return jifen;
    }

    public void setJifen(String jifen) {
        this.jifen = jifen;
    }

    public String getJiedannumber() {
        return jiedannumber;
    }

    public void setJiedannumber(String jiedannumber) {
        this.jiedannumber = jiedannumber;
    }

    public String getFadannumber() {
        return fadannumber;
    }

    public void setFadannumber(String fadannumber) {
        this.fadannumber = fadannumber;
    }

    public String getTsstatic() {
        return tsstatic;
    }

    public void setTsstatic(String tsstatic) {
        this.tsstatic = tsstatic;
    }

    public String getTotalComplaintTimes() {
        return totalComplaintTimes;
    }

    public void setTotalComplaintTimes(String totalComplaintTimes) {
        this.totalComplaintTimes = totalComplaintTimes;
    }

    /**
     * Appends img directly to a fixed prefix with no separator added, so img must carry any
     * leading path characters itself; when img is null, string concatenation yields the prefix
     * followed by the text null.
     */
    public String getAvatarUrl() {
        return "http://photo.example/image" + img;
    }
}
