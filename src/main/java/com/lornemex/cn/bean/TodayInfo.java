/*
 * Carries two statistics, income and count, both kept as strings.
 */
package com.lornemex.cn.bean;

/**
 * 今日统计数据
 */
public class TodayInfo {
    public String todayIncome;
    public String todayCount;
}
