/*
 * Holds four money amounts as strings, with no parsing or checks.
 */
package com.lornemex.cn.bean;

public class WalletInfoBean {
    public String xiaofeimoney;
    public String yue;
    public String shourumoney;
    public String txmoney;
}
