package com.lornemex.cn.bean.response;

/**
 * Response envelope {status, info, errorCode, data}; errorCode here is a String. data is read by
 * IdoRequest as the type it was given, so raw uses see it as Object.
 */
public class BaseResultBean<T> {
    public String errorCode;
    public int status;
    public String info;
    public T data;
}
