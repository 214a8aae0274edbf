/*
 * Holds four private string fields; the class has no method that reads or sets them.
 */
package com.lornemex.cn.bean;

public class PersonInfoEntity {

    private String sex;
    private String idcard;//身份证号
    private String att;
    private String born; //生日

}
