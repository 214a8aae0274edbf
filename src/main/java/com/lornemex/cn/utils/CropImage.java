package com.lornemex.cn.utils;

import android.app.Activity;

/**
 * 设置页的图片裁剪助手，持有发起裁剪的页面
 */
public class CropImage {

    private Activity mActivity;

    public CropImage(Activity activity) {
        this.mActivity = activity;
    }
}
