/*
 * Holds one image to send, either a file path from the gallery or a Bitmap set directly, plus a
 * selection flag. getBitmap decodes the path lazily at reduced size and keeps the result, so later
 * calls reuse it. The bitmap field is transient, so a serialized copy carries only the path and
 * the flag, and it decodes again on first use.
 */
package com.lornemex.cn.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.Serializable;

/**
 * 一张待发送的图片：相册图片有 imagePath，拍照图片直接带 Bitmap
 */
public class ImageItem implements Serializable {

    public String imagePath;
    public boolean isSelected = false;
    private transient Bitmap bitmap;

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    /**
     * 没有设置 Bitmap 时，按 imagePath 缩小解码一次并保留
     */
    public Bitmap getBitmap() {
        if (bitmap == null && imagePath != null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // This first decode only fills outWidth and outHeight; no pixels are loaded.
            BitmapFactory.decodeFile(imagePath, options);
            int sample = 1;
            // Doubles the sample size until both sides fit within 1024 pixels. A 3000 by 2000
            // image stops at 4, which gives about 750 by 500.
            while (options.outWidth / sample > 1024 || options.outHeight / sample > 1024) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            bitmap = BitmapFactory.decodeFile(imagePath, options);
        }
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
