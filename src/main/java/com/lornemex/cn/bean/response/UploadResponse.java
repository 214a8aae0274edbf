/*
 * Response envelope for uploads; unlike BaseResultBean, errorCode is an int and data is an
 * UploadImage.
 */
package com.lornemex.cn.bean.response;

import com.lornemex.cn.bean.UploadImage;

public class UploadResponse {

    public int errorCode;
    public int status;
    public String info;
    public UploadImage data;
}
