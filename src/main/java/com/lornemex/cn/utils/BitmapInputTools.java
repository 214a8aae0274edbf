/*
 * Turns a Bitmap into JPEG bytes for upload: comp scales it down, then re-encodes at falling
 * quality until the size target or the quality floor is reached.
 */
package com.lornemex.cn.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * 上传前的图片压缩
 */
public class BitmapInputTools {

    /** 长边最大像素 */
    private static final int MAX_SIDE = 800;
    /** 压缩后的目标大小（字节） */
    private static final int MAX_BYTES = 100 * 1024;

    /**
     * 先按比例缩到长边不超过 800 像素，再逐步降低 JPEG 质量直到不超过 100KB（质量最低到 30）
     *
     * @return JPEG 数据
     */
    public static ByteArrayOutputStream comp(Bitmap image) {
        Bitmap scaled = image;
        int w = image.getWidth();
        int h = image.getHeight();
        int longSide = Math.max(w, h);
        if (longSide > MAX_SIDE) {
            // For 1600x1200 the ratio is 0.5, giving 800x600; Math.max(1, …) keeps a very thin
            // image from rounding to zero width.
            float ratio = (float) MAX_SIDE / longSide;
            scaled = Bitmap.createScaledBitmap(image, Math.max(1, Math.round(w * ratio)),
                    Math.max(1, Math.round(h * ratio)), true);
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 90;
        scaled.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        // Quality steps 90, 80, … 30; at 30 the bytes are returned even if still above 100 KB.
        while (baos.size() > MAX_BYTES && quality > 30) {
            quality -= 10;
            baos.reset();
            scaled.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        // Only the scaled copy is recycled; the caller's bitmap is left usable.
        if (scaled != image) {
            scaled.recycle();
        }
        return baos;
    }
}
