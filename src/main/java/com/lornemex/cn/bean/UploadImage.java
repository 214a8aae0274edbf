/*
 * Holds one string result in the field origin, with no checks.
 */
package com.lornemex.cn.bean;

/**
 * 上传图片结果
 */
public class UploadImage{
    public String origin;
}
