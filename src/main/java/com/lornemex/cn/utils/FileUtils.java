/*
 * Saves a camera picture as a JPEG under a fixed folder on external storage, creating the folder
 * when it is missing. An IOException is printed and the method returns normally, so the caller
 * gets no result to check.
 */
package com.lornemex.cn.utils;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 拍照图片的保存
 */
public class FileUtils {

    /** 拍照图片保存的目录 */
    public static String SDPATH = Environment.getExternalStorageDirectory().getPath() + "/Photo_ido/";

    /**
     * 把图片以 JPEG 存成 SDPATH 下的 picName.JPEG
     */
    public static void saveBitmap(Bitmap bm, String picName) {
        try {
            File dir = new File(SDPATH);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // The extension is the upper-case ".JPEG", so callers must build the same name to find
            // the file.
            File f = new File(SDPATH, picName + ".JPEG");
            if (f.exists()) {
                // A file with the same name is deleted first, so the new picture replaces it.
                f.delete();
            }
            FileOutputStream out = new FileOutputStream(f);
            // Written at quality 90, with no resizing.
            bm.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
