/*
 * Extends StateMessage with a CheckPassword payload in data, null until set.
 */
package com.lornemex.cn.bean;

public class CheckPasswordRes extends StateMessage {
    public CheckPassword data;
}
