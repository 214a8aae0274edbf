/*
 * Banner entry with title, image, link and an optional array of images.
 */
package com.lornemex.cn.bean;

public class BannerInfo {
    public String title;
    public String img;
    public String link;
    public String[] imgs;
}
