package com.lornemex.cn.utils;

import android.os.Environment;

/**
 * 头像裁剪图片的存放位置：root_path + base_path + 文件名
 */
public class CropImageUtils {

    /** 外部存储根目录 */
    public static String root_path = Environment.getExternalStorageDirectory().getPath();

    /** 应用图片目录（以 / 结尾，可直接拼文件名） */
    public static String base_path = "/ido/image/";
}
