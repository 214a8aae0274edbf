package com.lornemex.cn.utils;

import java.util.ArrayList;

/**
 * 发单时选中的图片（拍照或相册），各页面共用
 */
public class Bimp {

    /** 图片网格里当前显示出的格数，随图片加入逐个增加 */
    public static int max = 0;

    /** 已选中的图片 */
    public static ArrayList<ImageItem> tempSelectBitmap = new ArrayList<ImageItem>();
}
