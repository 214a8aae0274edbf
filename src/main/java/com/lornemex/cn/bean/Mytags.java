/*
 * Label holder with a settable id and a label name that can be read and set.
 */
package com.lornemex.cn.bean;

/**
 * 我的抢单标签（mylabel 接口）
 */
public class Mytags {
    private String id;
    private String labelname;

    public void setId(String id) {
        this.id = id;
    }

    public String getLabelname() {
        return labelname;
    }

    public void setLabelname(String labelname) {
        this.labelname = labelname;
    }
}
