/*
 * Holds nothing: the constructor ignores its Activity.
 */
package com.lornemex.cn.utils;

import android.app.Activity;

/**
 * 设置页的图片裁剪助手。设置页只创建它，不调用它的任何方法，所以它不保存什么。
 */
public class CropImage {

    public CropImage(Activity activity) {
    }
}
