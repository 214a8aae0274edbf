/*
 * Holder for one recommended tag name, with a getter only.
 */
package com.lornemex.cn.bean;

/**
 * 系统推荐标签（systemlabel 接口）
 */
public class SystemTag {
    private String name;

    public String getName() {
        return name;
    }
}
