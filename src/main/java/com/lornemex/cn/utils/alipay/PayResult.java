/*
 * Parses the result string of an Alipay payment into its status code and its result text. getValue
 * finds a key only at the start of the string or right after a semicolon. It ends the value at the
 * first '};' that another name={ item follows, or else at the last closing brace.
 */
package com.lornemex.cn.utils.alipay;

import android.text.TextUtils;

/**
 * 支付宝支付结果，解析 PayTask.pay 返回的字符串：
 * resultStatus={9000};memo={...};result={...}
 */
public class PayResult {

    private String resultStatus;
    private String result;

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            // Empty or null input leaves both fields null.
            return;
        }
        resultStatus = getValue(rawResult, "resultStatus");
        result = getValue(rawResult, "result");
    }

    /**
     * 取 key={value} 中大括号内的值；value 以 "}" 加下一项的 ";" 或整串结尾为止，其中可以含有分号
     */
    private static String getValue(String content, String key) {
        String prefix = key + "={";
        int start = -1;
        int from = 0;
        while ((from = content.indexOf(prefix, from)) != -1) {
            // 只认整项开头，避免把别的项里的同名片段当作 key
            if (from == 0 || content.charAt(from - 1) == ';') {
                start = from + prefix.length();
                break;
            }
            from += prefix.length();
        }
        if (start == -1) {
            return null;
        }
        // For memo={a};b};result={ok}, the '};' after a is followed by b};result, which is not a
        // bare name before '={', so the search moves on and the value is a};b.
        int end = content.indexOf("};", start);
        while (end != -1 && !isItemStart(content, end + 2)) {
            end = content.indexOf("};", end + 1);
        }
        if (end == -1) {
            // When no later item follows, the value runs to the last brace, so result={ok} gives
            // ok.
            end = content.lastIndexOf('}');
            if (end < start) {
                return null;
            }
        }
        return content.substring(start, end);
    }

    /** 下一项形如 name={ */
    private static boolean isItemStart(String content, int index) {
        int brace = content.indexOf("={", index);
        if (brace <= index) {
            return false;
        }
        for (int i = index; i < brace; i++) {
            if (!Character.isLetterOrDigit(content.charAt(i)) && content.charAt(i) != '_') {
                return false;
            }
        }
        return true;
    }

    /**
     * @return 结果码，"9000" 为支付成功
     */
    public String getResultStatus() {
        return resultStatus;
    }

    /**
     * @return 支付结果信息
     */
    public String getResult() {
        return result;
    }
}
