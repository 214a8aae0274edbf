/*
 * Maps index i to the integer minValue + i and renders it with the optional format, e.g. 1..12
 * with "%02d" gives 12 items and index 0 shows "01".
 */
package com.lornemex.cn.view.wheelview;

/**
 * 数字滚轮的数据：从 minValue 到 maxValue 的整数，按 format（如 "%02d"）显示。
 */
public class NumericWheelAdapter {

    private final int minValue;
    private final int maxValue;
    private final String format;

    public NumericWheelAdapter(int minValue, int maxValue, String format) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    public int getItemsCount() {
        return maxValue - minValue + 1;
    }

    public String getItem(int index) {
        int value = minValue + index;
        return format != null ? String.format(format, value) : Integer.toString(value);
    }
}
