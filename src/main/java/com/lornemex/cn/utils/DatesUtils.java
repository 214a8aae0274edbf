/*
 * Turns remaining milliseconds into countdown text; leftover milliseconds are dropped by integer
 * division.
 */
package com.lornemex.cn.utils;

import java.util.Locale;

/**
 * 订单详情页倒计时的显示，参数都是 CountDownTimer 给出的剩余毫秒数
 */
public class DatesUtils {

    /**
     * 抢单（40 分钟）和付款（20 分钟）倒计时："mm:ss"，例如 125000 毫秒为 "02:05"
     */
    public static String formatTime(long millis) {
        long seconds = millis / 1000;
        // Minutes are not capped at 60, so 3,725,000 ms gives "62:05", and 1,999 ms shows "00:01".
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * 申请取消后的 72 小时处理倒计时："X小时XX分XX秒"，例如 3725000 毫秒为 "1小时02分05秒"
     */
    public static String formatAskCancleDownTime(long millis) {
        long seconds = millis / 1000;
        return String.format(Locale.CHINA, "%d小时%02d分%02d秒", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }
}
