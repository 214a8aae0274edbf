/*
 * Blurs a bitmap for a profile background by running separable box blurs over split colour
 * channels. fastblur copies the source, splits each pixel into alpha, red, green and blue arrays,
 * and runs three horizontal-then-vertical passes on each. It then repacks the pixels into the
 * copy. The helpers share clamp, which repeats edge pixels for windows past the border.
 */
package com.lornemex.cn.utils;

import android.graphics.Bitmap;

/**
 * 图片模糊（用于个人页头像背景）
 */
public class ImageBlur {

    /**
     * 快速模糊：对每个通道做三遍水平和竖直的滑动窗口均值（盒式模糊），三遍叠加近似高斯模糊。
     *
     * @param sentBitmap 原图，不会被修改
     * @param radius     模糊半径（像素），小于 1 时返回 null
     * @return 模糊后的新图
     */
    public static Bitmap fastblur(Bitmap sentBitmap, int radius) {
        if (radius < 1) {
            return null;
        }
        // getConfig can be null for some bitmaps; ARGB_8888 is used then so the copy can be made.
        Bitmap.Config config = sentBitmap.getConfig() != null ? sentBitmap.getConfig() : Bitmap.Config.ARGB_8888;
        // A mutable copy is required for setPixels and leaves sentBitmap unchanged.
        Bitmap bitmap = sentBitmap.copy(config, true);

        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pix = new int[w * h];
        bitmap.getPixels(pix, 0, w, 0, 0, w, h);

        int[] a = new int[w * h];
        int[] r = new int[w * h];
        int[] g = new int[w * h];
        int[] b = new int[w * h];
        for (int i = 0; i < pix.length; i++) {
            int p = pix[i];
            a[i] = (p >>> 24) & 0xff;
            r[i] = (p >> 16) & 0xff;
            g[i] = (p >> 8) & 0xff;
            b[i] = p & 0xff;
        }

        // One scratch array is reused across all channels and passes.
        int[] tmp = new int[w * h];
        for (int[] channel : new int[][]{a, r, g, b}) {
            for (int pass = 0; pass < 3; pass++) {
                // The horizontal result goes into tmp and the vertical pass writes back into the
                // channel, so each pass starts from the previous pass's output.
                boxBlurHorizontal(channel, tmp, w, h, radius);
                boxBlurVertical(tmp, channel, w, h, radius);
            }
        }

        for (int i = 0; i < pix.length; i++) {
            // Averages of 0–255 values stay in 0–255, so no masking is needed when repacking.
            pix[i] = (a[i] << 24) | (r[i] << 16) | (g[i] << 8) | b[i];
        }
        bitmap.setPixels(pix, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * 每行做窗口 [x - radius, x + radius] 的均值，窗口越界的部分取边缘像素
     */
    private static void boxBlurHorizontal(int[] src, int[] dst, int w, int h, int radius) {
        // The window spans 2·radius+1 pixels; radius 2 averages 5.
        int div = radius * 2 + 1;
        for (int y = 0; y < h; y++) {
            int row = y * w;
            int sum = 0;
            // The first window, for x = 0, clamps negative indices to 0, so the edge pixel counts
            // several times.
            for (int i = -radius; i <= radius; i++) {
                sum += src[row + clamp(i, w)];
            }
            for (int x = 0; x < w; x++) {
                dst[row + x] = sum / div;
                // The window slides by adding the pixel that enters and removing the one that
                // leaves. With radius 1, moving from x = 0 to x = 1 adds index 2 and drops index
                // -1, clamped to 0. Integer division truncates each average.
                sum += src[row + clamp(x + radius + 1, w)] - src[row + clamp(x - radius, w)];
            }
        }
    }

    /**
     * 每列做窗口 [y - radius, y + radius] 的均值，窗口越界的部分取边缘像素
     */
    private static void boxBlurVertical(int[] src, int[] dst, int w, int h, int radius) {
        int div = radius * 2 + 1;
        for (int x = 0; x < w; x++) {
            int sum = 0;
            for (int i = -radius; i <= radius; i++) {
                sum += src[clamp(i, h) * w + x];
            }
            for (int y = 0; y < h; y++) {
                dst[y * w + x] = sum / div;
                // The same sliding sum as the horizontal pass, stepping by w to move down one row.
                sum += src[clamp(y + radius + 1, h) * w + x] - src[clamp(y - radius, h) * w + x];
            }
        }
    }

    private static int clamp(int i, int size) {
        // Maps indices below 0 to 0 and indices at or past size to size - 1.
        return i < 0 ? 0 : (i >= size ? size - 1 : i);
    }
}
