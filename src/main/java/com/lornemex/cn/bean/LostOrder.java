/*
 * Serializable order record built on boxed numeric types, so fields without an initial value start
 * null and unboxing them throws. Short flag fields start at 0, status at 1, distanceRange at 5,
 * and the ask counters and urgeRemainingTime at 0. imgList, sound and soundDate are public and
 * have no accessors; every other field has a plain getter and setter that stores or returns the
 * value unchanged.
 */
package com.lornemex.cn.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * No serialVersionUID is declared, so adding or removing fields changes the computed one and
 * previously serialized instances fail to deserialize.
 */
public class LostOrder implements Serializable {

    /**
     * Not transient, so serializing this order requires the Member1 and MemberStat held here, when
     * non-null, to be Serializable too.
     */
    private Member1 member;
    private MemberStat memberStat;
    /**
     * The only primitive id, so it reads 0 rather than null when unset; the other ids are boxed
     * and start null.
     */
    private long id;
    private Long vipId;
    private String orderNumber;
    private Long publisherMemberId;
    private Long subscriberMemberId;
    private Integer provinceId;
    private Integer cityId;
    private Integer districtId;
    private String publishContent;
    /**
     * Boxed Float, null until set; assigning getMoney() to a float then throws
     * NullPointerException.
     */
    private Float money;
    /**
     * Deadline and the other time fields are Long values whose unit this class does not fix.
     */
    private Long deadline;
    private String address;
    /**
     * Short fields take boxed values, so setSex(null) is accepted and clears the default 0.
     */
    private Short sex = 0;
    private String img;
    /**
     * Starts as an empty ArrayList, which serializes; this class does not keep it in sync with the
     * single img string.
     */
    public List<String> imgList = new ArrayList<String>();
    private Long publishTime;
    private Long payTime;
    private Long updateTime;
    private Short hasPay = 0;
    private Short hasOver = 0;
    private Short hasCommentToSubscriber = 0;
    private Short hasCommentToPublisher = 0;
    /**
     * Starts at 1, unlike the flag fields, which start at 0.
     */
    private Short status = 1;
    /**
     * Boxed coordinates, null until set, unlike the primitive doubles in IDoLocation.
     */
    private Double lng;
    private Double lat;
    private Short hasConfPay = 0;
    private Long confPayTime;
    private Short afterPayAllowCancel = 0;
    private Long afterPayAllowCancelTime;
    /**
     * Public fields with no accessors, read and written directly.
     */
    public String sound;
    public String soundDate;
    /**
     * Counters start at 0 and nothing here increments them; callers set new totals.
     */
    private Integer askTaskTimes = 0;
    private Integer askMoneyTimes = 0;
    private Short publisherAskCancel = 0;
    private Short subscriberAllowCancel = 0;
    /**
     * Defaults to 5 when no value is supplied.
     */
    private Integer distanceRange = 5;
    private Short subscriberCancel = 0;
    private Long subscriberCancelTime;
    private Short subscriberAskCancel = 0;
    private Short publisherAllowCancel = 0;
    private Short hasPayToAgent = 0;
    /**
     * Starts at 0L rather than null, so it unboxes without error unless null is later set.
     */
    private Long urgeRemainingTime = 0L;

    /**
     * Returns the stored reference; edits through it change this order's member.
     */
    public Member1 getMember() {
        return member;
    }

    public void setMember(Member1 member) {
        this.member = member;
    }

    public MemberStat getMemberStat() {
        return memberStat;
    }

    public void setMemberStat(MemberStat memberStat) {
        this.memberStat = memberStat;
    }

    /**
     * Returns 0 for an order whose id was never set.
     */
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    /**
     * Boxed Long, null until set; compare with equals, since == on Long objects compares
     * references outside the small cached range.
     */
    public Long getPublisherMemberId() {
        return publisherMemberId;
    }

    public void setPublisherMemberId(Long publisherMemberId) {
        this.publisherMemberId = publisherMemberId;
    }

    public Long getSubscriberMemberId() {
        return subscriberMemberId;
    }

    public void setSubscriberMemberId(Long subscriberMemberId) {
        this.subscriberMemberId = subscriberMemberId;
    }

    public Integer getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(Integer provinceId) {
        this.provinceId = provinceId;
    }

    public Integer getCityId() {
        return cityId;
    }

    public void setCityId(Integer cityId) {
        this.cityId = cityId;
    }

    public Integer getDistrictId() {
        return districtId;
    }

    public void setDistrictId(Integer districtId) {
        this.districtId = districtId;
    }

    public String getPublishContent() {
        return publishContent;
    }

    public void setPublishContent(String publishContent) {
        this.publishContent = publishContent;
    }

    /**
     * Null until setMoney is called.
     */
    public Float getMoney() {
        return money;
    }

    public void setMoney(Float money) {
        this.money = money;
    }

    public Long getDeadline() {
        return deadline;
    }

    public void setDeadline(Long deadline) {
        this.deadline = deadline;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Returns 0 for a fresh instance.
     */
    public Short getSex() {
        return sex;
    }

    public void setSex(Short sex) {
        this.sex = sex;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public Long getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(Long publishTime) {
        this.publishTime = publishTime;
    }

    public Long getPayTime() {
        return payTime;
    }

    public void setPayTime(Long payTime) {
        this.payTime = payTime;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    public Short getHasPay() {
        return hasPay;
    }

    /**
     * Stores the boxed value directly; any short is accepted, not just 0 or 1.
     */
    public void setHasPay(Short hasPay) {
        this.hasPay = hasPay;
    }

    public Short getHasOver() {
        return hasOver;
    }

    public void setHasOver(Short hasOver) {
        this.hasOver = hasOver;
    }

    public Short getHasCommentToSubscriber() {
        return hasCommentToSubscriber;
    }

    public void setHasCommentToSubscriber(Short hasCommentToSubscriber) {
        this.hasCommentToSubscriber = hasCommentToSubscriber;
    }

    public Short getHasCommentToPublisher() {
        return hasCommentToPublisher;
    }

    public void setHasCommentToPublisher(Short hasCommentToPublisher) {
        this.hasCommentToPublisher = hasCommentToPublisher;
    }

    /**
     * Returns 1 for a fresh instance because of the field default.
     */
    public Short getStatus() {
        return status;
    }

    /**
     * Accepts null, which replaces the default 1 and makes later unboxing throw.
     */
    public void setStatus(Short status) {
        this.status = status;
    }

    public Double getLng() {
        return lng;
    }

    public void setLng(Double lng) {
        this.lng = lng;
    }

    public Double getLat() {
        return lat;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public Short getHasConfPay() {
        return hasConfPay;
    }

    public void setHasConfPay(Short hasConfPay) {
        this.hasConfPay = hasConfPay;
    }

    public Long getConfPayTime() {
        return confPayTime;
    }

    public void setConfPayTime(Long confPayTime) {
        this.confPayTime = confPayTime;
    }

    public Short getAfterPayAllowCancel() {
        return afterPayAllowCancel;
    }

    public void setAfterPayAllowCancel(Short afterPayAllowCancel) {
        this.afterPayAllowCancel = afterPayAllowCancel;
    }

    public Long getAfterPayAllowCancelTime() {
        return afterPayAllowCancelTime;
    }

    public void setAfterPayAllowCancelTime(Long afterPayAllowCancelTime) {
        this.afterPayAllowCancelTime = afterPayAllowCancelTime;
    }

    public Integer getAskTaskTimes() {
        return askTaskTimes;
    }

    public void setAskTaskTimes(Integer askTaskTimes) {
        this.askTaskTimes = askTaskTimes;
    }

    public Integer getAskMoneyTimes() {
        return askMoneyTimes;
    }

    public void setAskMoneyTimes(Integer askMoneyTimes) {
        this.askMoneyTimes = askMoneyTimes;
    }

    public Short getPublisherAskCancel() {
        return publisherAskCancel;
    }

    public void setPublisherAskCancel(Short publisherAskCancel) {
        this.publisherAskCancel = publisherAskCancel;
    }

    public Short getSubscriberAllowCancel() {
        return subscriberAllowCancel;
    }

    public void setSubscriberAllowCancel(Short subscriberAllowCancel) {
        this.subscriberAllowCancel = subscriberAllowCancel;
    }

    /**
     * Returns 5 unless setDistanceRange replaced the default.
     */
    public Integer getDistanceRange() {
        return distanceRange;
    }

    public void setDistanceRange(Integer distanceRange) {
        this.distanceRange = distanceRange;
    }

    public Short getSubscriberCancel() {
        return subscriberCancel;
    }

    public void setSubscriberCancel(Short subscriberCancel) {
        this.subscriberCancel = subscriberCancel;
    }

    public Long getSubscriberCancelTime() {
        return subscriberCancelTime;
    }

    public void setSubscriberCancelTime(Long subscriberCancelTime) {
        this.subscriberCancelTime = subscriberCancelTime;
    }

    public Short getSubscriberAskCancel() {
        return subscriberAskCancel;
    }

    public void setSubscriberAskCancel(Short subscriberAskCancel) {
        this.subscriberAskCancel = subscriberAskCancel;
    }

    public Short getPublisherAllowCancel() {
        return publisherAllowCancel;
    }

    public void setPublisherAllowCancel(Short publisherAllowCancel) {
        this.publisherAllowCancel = publisherAllowCancel;
    }

    public Short getHasPayToAgent() {
        return hasPayToAgent;
    }

    public void setHasPayToAgent(Short hasPayToAgent) {
        this.hasPayToAgent = hasPayToAgent;
    }

    /**
     * vipId is a Long and null when unset, unlike the primitive id.
     */
    public Long getVipId() {
        return vipId;
    }

    public void setVipId(Long vipId) {
        this.vipId = vipId;
    }

    /**
     * Returns 0L for a fresh instance and is non-null until null is set.
     */
    public Long getUrgeRemainingTime() {
        return urgeRemainingTime;
    }

    public void setUrgeRemainingTime(Long urgeRemainingTime) {
        this.urgeRemainingTime = urgeRemainingTime;
    }
}
