/*
 * Withdrawal record with getters only. flag is a string code while type is an int, and money and
 * time stay unparsed strings.
 */
package com.lornemex.cn.bean;

/**
 * 提现记录的一条：type 1 为提现；flag 1 待审核、2 初审通过、3 审核通过、4 审核拒绝
 */
public class WithdrawBillBean {
    private String id;
    private int type;
    private String money;
    private String time;
    private String flag;

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getMoney() {
        return money;
    }

    public String getTime() {
        return time;
    }

    public String getFlag() {
        return flag;
    }
}
