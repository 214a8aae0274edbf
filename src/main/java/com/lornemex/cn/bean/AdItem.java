/*
 * Holder for one ad: img has a getter and a setter, link only a getter.
 */
package com.lornemex.cn.bean;

/**
 * 地区广告的一条：图片地址和点击后打开的链接
 */
public class AdItem {
    private String img;
    private String link;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getLink() {
        return link;
    }
}
