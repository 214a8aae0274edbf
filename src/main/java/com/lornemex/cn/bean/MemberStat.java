/*
 * Holds per-member counters as a serializable bean keyed by memberId, with every counter starting
 * at 0. The counters are boxed Integers, so a setter can store null, and a caller that unboxes a
 * getter's result would then throw NullPointerException.
 */
package com.lornemex.cn.bean;

import java.io.Serializable;

public class MemberStat implements Serializable {
    /**
     * Fixed value, so instances serialized before a field change stay readable; changing this
     * number makes earlier serialized copies fail to load.
     */
    private static final long serialVersionUID = 1016278537675991103L;
    /**
     * Primitive long, so an unset id reads 0.
     */
    private long memberId;
    private Integer totalPublish = 0;
    private Integer totalSubscribe = 0;
    private Integer totalCommentedTimes = 0;
    private Integer totalCommentedStar = 0;
    private Integer totalComplaintTimes = 0;


    public long getMemberId() {
        return memberId;
    }

    public void setMemberId(long memberId) {
        this.memberId = memberId;
    }

    public Integer getTotalPublish() {
        return totalPublish;
    }

    public void setTotalPublish(Integer totalPublish) {
        this.totalPublish = totalPublish;
    }

    public Integer getTotalSubscribe() {
        return totalSubscribe;
    }

    public void setTotalSubscribe(Integer totalSubscribe) {
        this.totalSubscribe = totalSubscribe;
    }

    public Integer getTotalCommentedTimes() {
        return totalCommentedTimes;
    }

    public void setTotalCommentedTimes(Integer totalCommentedTimes) {
        this.totalCommentedTimes = totalCommentedTimes;
    }

    public Integer getTotalCommentedStar() {
        return totalCommentedStar;
    }

    public void setTotalCommentedStar(Integer totalCommentedStar) {
        this.totalCommentedStar = totalCommentedStar;
    }

    public Integer getTotalComplaintTimes() {
        return totalComplaintTimes;
    }

    public void setTotalComplaintTimes(Integer totalComplaintTimes) {
        this.totalComplaintTimes = totalComplaintTimes;
    }
}
