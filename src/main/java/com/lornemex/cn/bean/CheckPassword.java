/*
 * Carries one int result, which reads 0 when never set.
 */
package com.lornemex.cn.bean;

public class CheckPassword {

    public int result;
}
