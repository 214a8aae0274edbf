/*
 * Builds SpannableStrings for stat cells. Each one wraps the whole text in one absolute size span
 * in dp, and numbers also get a bold span. Callers join a number, a unit and a caption in a
 * TextView.
 */
package com.lornemex.cn.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;

/**
 * 统计格子里的富文本片段：数字大而粗，单位和说明文字小。颜色沿用 TextView 自身的文字颜色，
 * 所以同一组片段既可放在浅色背景上（评价记录页），也可放在彩色标题栏上（附近订单页）。
 */
public class ViewUtils {

    private static final int NUM_SIZE_DP = 20;
    private static final int UNIT_SIZE_DP = 12;
    private static final int TYPE_SIZE_DP = 13;

    private static SpannableString sizeSpan(CharSequence text, int sizeDp, boolean bold) {
        // A null text becomes an empty span, so callers get an empty string back instead of an
        // exception.
        SpannableString span = new SpannableString(text == null ? "" : text);
        // The true flag makes the size dp, so 20 renders as 40 pixels on a screen with density 2.
        span.setSpan(new AbsoluteSizeSpan(sizeDp, true), 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (bold) {
            span.setSpan(new StyleSpan(Typeface.BOLD), 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    /**
     * 数字（次数、金额）
     */
    public static SpannableString getOrderNumSpan(Context context, String num) {
        return sizeSpan(num, NUM_SIZE_DP, true);
    }

    /**
     * 说明文字，如 "今日救驾"、"累计发布"
     */
    public static SpannableString getOrderTypeSpan(Context context, String type) {
        return sizeSpan(type, TYPE_SIZE_DP, false);
    }

    /**
     * 今日救驾次数后的单位 "次"
     */
    public static SpannableString getCi(Context context) {
        return sizeSpan("次", UNIT_SIZE_DP, false);
    }

    /**
     * 累计发布、累计救驾、被投诉次数后的单位 "次"
     */
    public static SpannableString getNumSpan(Context context) {
        // Returns the same span as getCi.
        return sizeSpan("次", UNIT_SIZE_DP, false);
    }

    /**
     * 今日收入金额前的 "￥"
     */
    public static SpannableString getMoney(Context context) {
        return sizeSpan("￥", UNIT_SIZE_DP, false);
    }
}
