/*
 * Plain holder for one banner page. Each field has only a getter and a setter; the values are
 * stored as given.
 */
package com.lornemex.cn.bean;

/**
 * 轮播图（ImageCycleView）的一页：图片地址、标题和链接
 */
public class ADInfo {
    private String imgUrl;
    private String content;
    private String link;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
