package com.lornemex.cn.bean.response;

/**
 * Response envelope whose data is left untyped; errorCode here is a String.
 */
public class BaseResultBean {
    public String errorCode;
    public int status;
    public String info;
    public Object data;
}
