/*
 * Plain holder for one public string field, aliPayParam.
 */
package com.lornemex.cn.bean;

public class AlipayInfo {
    public String aliPayParam;
}
