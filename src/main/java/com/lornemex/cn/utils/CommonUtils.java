/*
 * Formats money amounts and order times for display and passes phone checks to
 * ServiceApplicationActivity. Both time formatters share formatDay, which compares the date with
 * the device's current day and time zone. Input that cannot be parsed comes back as given or as an
 * empty string rather than throwing.
 */
package com.lornemex.cn.utils;

import android.text.TextUtils;

import com.lornemex.cn.ServiceApplicationActivity;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 金额、时间的显示格式和手机号校验
 */
public class CommonUtils {

    /**
     * 金额保留两位小数，例如 "35" 显示为 "35.00"。不是数字的金额（如 "面议"）原样返回，null 返回 ""。
     */
    public static String formatMoney(String money) {
        if (TextUtils.isEmpty(money)) {
            return "";
        }
        try {
            // HALF_UP rounding turns "12.345" into "12.35". toPlainString avoids exponent form, so
            // "1E+3" becomes "1000.00".
            return new BigDecimal(money.trim()).setScale(2, RoundingMode.HALF_UP).toPlainString();
        } catch (NumberFormatException e) {
            return money;
        }
    }

    /**
     * 订单的救驾时间（timelength，"yyyy-MM-dd HH:mm:ss"）按选择时间页的写法显示：
     * 当天为 "今天 HH:mm"，其他日期为 "MM-dd HH:mm"。无法解析时原样返回，null 返回 ""。
     */
    public static String formatTime2(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        // A new formatter per call keeps no SimpleDateFormat state shared between callers.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        try {
            Date date = df.parse(time.trim());
            return formatDay(date);
        } catch (ParseException e) {
            return time;
        }
    }

    /**
     * 毫秒时间戳（字符串）按 formatTime2 的写法显示；空或不是数字（如 "null"）时返回 ""。
     */
    public static String longToStrng(String millis) {
        if (TextUtils.isEmpty(millis)) {
            return "";
        }
        try {
            // The string must be whole milliseconds; a decimal such as "1.5E12" hits the
            // NumberFormatException path and gives "".
            return formatDay(new Date(Long.parseLong(millis.trim())));
        } catch (NumberFormatException e) {
            return "";
        }
    }

    private static String formatDay(Date date) {
        Calendar day = Calendar.getInstance();
        day.setTime(date);
        Calendar today = Calendar.getInstance();
        // Year and day of year are both compared, because the same date in another year has the
        // same day of year.
        if (day.get(Calendar.YEAR) == today.get(Calendar.YEAR)
                && day.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR)) {
            return "今天 " + new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
        }
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(date);
    }

    /**
     * 与 ServiceApplicationActivity.judgePhone 相同的规则。
     */
    public static boolean judgePhone(String phone) {
        return ServiceApplicationActivity.judgePhone(phone);
    }
}
