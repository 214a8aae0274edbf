/*
 * Holds path, error message and status, all three kept as strings.
 */
package com.lornemex.cn.bean;

public class UploadImage1{
    public String path;
    public String errorMsg;
    public String status;
}
