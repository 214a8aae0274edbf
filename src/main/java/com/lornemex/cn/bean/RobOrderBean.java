/*
 * Holds a single time value as a string, with no parsing.
 */
package com.lornemex.cn.bean;

public class RobOrderBean {
    public String time;
}
