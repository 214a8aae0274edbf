/*
 * Bill entry with getters only. type is an int, while money and time stay unparsed strings.
 */
package com.lornemex.cn.bean;

/**
 * 收支明细的一条：type 1 支出、2 收入、3 退款
 */
public class BillBean {
    private int type;
    private String money;
    private String time;
    /**
     * 关联的订单号，列表直接读取该字段
     */
    public String ordernumber;

    public int getType() {
        return type;
    }

    public String getMoney() {
        return money;
    }

    public String getTime() {
        return time;
    }
}
