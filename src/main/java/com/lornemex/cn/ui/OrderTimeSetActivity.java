/*
 * Picks a day, a half-day, an hour and a minute on four wheels, shows the combined time live, and
 * returns it as a result. setUpData fills the lists, binds them to the wheels and builds the
 * default text. onChanged keeps monthStr, morningStr, hourStr and minuteStr in step with the
 * wheels, rebuilding newTime through changeStr and the month and day through subNewString. On
 * confirm, onClick adds the year and the current seconds and returns a display string together
 * with a full timestamp. The day list covers 60 days from today, with the first entry shown as
 * "今天".
 */
package com.lornemex.cn.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.lornemex.cn.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

public class OrderTimeSetActivity extends Activity implements View.OnClickListener, OnWheelChangedListener {
    /**
     * 月份 数据
     */
    List<String> monthlist = new ArrayList<>();
    /**
     * 上下 午 数据
     */
    List<String> morninglist = new ArrayList<>();
    /**
     * 小时 数据
     */
    List<String> hourlist = new ArrayList<>();
    /**
     * 分钟 数据
     */
    List<String> milist = new ArrayList<>();

    /**
     * 滚轮
     */
    private WheelView mViewDay, mViewMorning, mViewHour, mViewMinute;

    private TextView mShowTimeTv, confirmBt;

    /**
     * 当前日时间
     */
    String initTime; // 默认显示的数据 时间
    private String monthStr; // 当前的 月份 + 日
    private String morningStr; // 当前上下午
    private String hourStr; // 当前小时
    private String minuteStr; // 当前分钟
    /**
     * Set by initMonthData for index 0. It replaces "今天" wherever monthStr gets parsed, because
     * subNewString needs the "MM月dd日" form.
     */
    private String todayStr; // “今天”对应的实际日期
    private String newTime; // 配置好的 时间
    /**
     * Filled only by subNewString: subtimeM and subtimeD are the two-digit month and day, and
     * allMonthString is "MM/dd" for the display.
     */
    private String allMonthString,subtimeM, subtimeD;//提交时所需的的 月 和 日

    Calendar c;
    /**
     * Filled only in onClick at confirm time; month is 1-based, while dismonth keeps Calendar's
     * 0-based value.
     */
    private int year, month, day, dismonth, sec;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_time);
        setUpViews();
        setUpListener();
        // Must run after setUpViews, since it sets adapters on the wheels and writes to
        // mShowTimeTv.
        setUpData();
    }

    private void setUpViews() {
        mViewDay = (WheelView) findViewById(R.id.id_province);
        mViewMorning = (WheelView) findViewById(R.id.id_city);
        mViewHour = (WheelView) findViewById(R.id.id_district);
        mViewMinute = (WheelView) findViewById(R.id.id_minute);
        mShowTimeTv = (TextView) findViewById(R.id.showtime_tv);
        confirmBt = (TextView) findViewById(R.id.confirmBt);
    }

    private void setUpListener() {
        // 添加change事件
        mViewDay.addChangingListener(this);
        // 添加change事件
        mViewMorning.addChangingListener(this);
        // 添加change事件
        mViewHour.addChangingListener(this);
        // 添加change事件
        mViewMinute.addChangingListener(this);
        // 添加onclick事件
        mShowTimeTv.setOnClickListener(this);
        confirmBt.setOnClickListener(this);
    }


    /**
     * Lists must be filled before the update methods, which copy them into wheel adapters; each
     * wheel starts at index 0.
     */
    private void setUpData() {
        initMonthData();
        initMorningData();
        initHourData();
        initMiData();
        mViewDay.setVisibleItems(6);
        mViewMorning.setVisibleItems(6);
        mViewHour.setVisibleItems(6);
        mViewMinute.setVisibleItems(6);
        updateMonth();
        updateMorning();
        updateHour();
        updateMi();
        // 默认值
        monthStr = monthlist.get(0);
        morningStr = morninglist.get(0);
        hourStr = hourlist.get(0);
        minuteStr = milist.get(0);

        // With these defaults the result is "01", since 上午 hours pass through unchanged.
        initTime = changeStr(morningStr, hourStr); // 记录初始化时间，下午时间转换成 24 小时制
        newTime = initTime; // 数据刷新成配置好的 时间
        /**
         * 当默认日期是 “今天”的时候，就将“今天”单独赋值成当前日期
         */
        if(monthStr.equals("今天")){
            monthStr = todayStr;
        }
        // subNewString slices by character position, so it runs only after the "今天" label has been
        // swapped for the real date.
        subNewString(); // 截取新字符，并保存所到新变量中
        mShowTimeTv.setText(allMonthString + "/" + initTime + ":" + minuteStr);
    }


    /**
     * 四个 WheelView 中的 change事件
     *
     * @param wheel
     *            wheelview
     * @param oldValue
     *            原始值
     * @param newValue
     *            当前值
     */
    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Only the day wheel reparses the date, so the other branches reuse allMonthString from
        // the last day change. Every branch recomputes newTime from the current half-day and hour.
        if (wheel == mViewDay) {
            // 第一项是 “今天”，使用实际日期
            if (newValue == 0) {
                monthStr = todayStr;
            } else {
                monthStr = monthlist.get(newValue);
            }
            newTime = changeStr(morningStr, hourStr); // 当改变其他两个的时候，时间要作相应的更改
            subNewString();
            mShowTimeTv.setText(allMonthString + "/" + newTime + ":" + minuteStr);
        } else if (wheel == mViewMorning) {
            // For example, switching 上午 to 下午 with hour "05" changes newTime from "05" to "17".
            morningStr = morninglist.get(newValue);
            newTime = changeStr(morningStr, hourStr); // 当改变其他两个的时候，时间要作相应的更改
            mShowTimeTv.setText(allMonthString + "/" + newTime + ":" + minuteStr);
        } else if (wheel == mViewHour) {
            hourStr = hourlist.get(newValue);
            newTime = changeStr(morningStr, hourStr); // 当改变其他两个的时候，时间要作相应的更改
            mShowTimeTv.setText(allMonthString + "/" + newTime + ":" + minuteStr);
        } else if (wheel == mViewMinute) {
            minuteStr = milist.get(newValue);
            newTime = changeStr(morningStr, hourStr); // 当改变其他两个的时候，时间要作相应的更改
            mShowTimeTv.setText(allMonthString + "/" + newTime + ":" + minuteStr);
        }
    }


    /**
     * Each update method copies its list into a new array for a fresh ArrayWheelAdapter, so later
     * list changes do not reach the wheel until the method runs again.
     */
    private void updateMonth() {
        String month_arr[] = monthlist.toArray(new String[monthlist.size()]);
        mViewDay.setViewAdapter(new ArrayWheelAdapter<String>(this, month_arr));
        mViewDay.setCurrentItem(0);
    }

    private void updateMorning() {
        String morning_arr[] = morninglist.toArray(new String[morninglist.size()]);
        mViewMorning.setViewAdapter(new ArrayWheelAdapter<String>(this, morning_arr));
        mViewMorning.setCurrentItem(0);
    }

    private void updateHour() {
        String hour_arr[] = hourlist.toArray(new String[hourlist.size()]);
        mViewHour.setViewAdapter(new ArrayWheelAdapter<String>(this, hour_arr));
        mViewHour.setCurrentItem(0);
    }

    private void updateMi() {
        String minute_arr[] = milist.toArray(new String[milist.size()]);
        mViewMinute.setViewAdapter(new ArrayWheelAdapter<String>(this, minute_arr));
        mViewMinute.setCurrentItem(0);
    }

    private void updateAreas() {
    }


    @Override
    public void onClick(View v) {

        // Only confirmBt has a case; clicks from other views do nothing here.
        switch (v.getId()) {
            case R.id.confirmBt:
                // The seconds come from the moment of confirming. The year is the chosen day's: a
                // month before this one lies in the next year, as the wheel runs 60 days on.
                c = Calendar.getInstance();
                sec = c.get(Calendar.SECOND);
                day = c.get(Calendar.DAY_OF_MONTH);
                dismonth = c.get(Calendar.MONTH);
                month = dismonth + 1;
                // For example, with the current month at 12 and subtimeM "01", 1 < 12, so the year
                // is incremented; picking "12" keeps the current year.
                year = c.get(Calendar.YEAR) + (Integer.valueOf(subtimeM) < month ? 1 : 0);
                // Seconds are not zero-padded, so 7 seconds ends the string with ":7". Month and
                // day keep the two digits they have in the list text.
                String subtime = year + "-" + subtimeM + "-" + subtimeD + " " + newTime + ":" + minuteStr + ":" + sec ;
                Log.w("subtime","subtime"+subtime);
                Intent data = new Intent();
                // Integer.valueOf parses the two-digit texts, so "05" compares equal to 5. A match
                // on both means the chosen day is today, and the display text starts with "今天".
                if(day == Integer.valueOf(subtimeD) && month == Integer.valueOf(subtimeM)){
                    data.putExtra("time", "今天 " + newTime + ":" + minuteStr );
                }else {
                data.putExtra("time", subtimeM + "-" + subtimeD + " " + newTime +":" + minuteStr);
                }
                // format_time always carries the full timestamp, whichever display text was
                // chosen.
                data.putExtra("format_time",subtime);
                setResult(RESULT_OK,data);
                finish();
                break;
        }
    }



    /**
     * 加载 月份 和 日期
     */
    // 获取从今天起 60 天的日期
    private void initMonthData() {
        // Each pass takes a fresh Calendar and shifts it by i days with add, which rolls over
        // month and year ends, so entry i is today plus i days.
        for (int i = 0; i < 60; i++) {
            Calendar cal = Calendar.getInstance(Locale.US);
            Calendar cal_test = (Calendar) cal.clone();
            cal_test.add(Calendar.DAY_OF_YEAR, i);
            // This pattern puts the two-digit month at indexes 0-1, 月 at 2, and the day from index
            // 3 onward, which subNewString relies on.
            DateFormat df = new SimpleDateFormat("MM月dd日 EEE");
            /**
             * 第一个位置显示 “今天”，实际日期保存到 todayStr
             */
            String dayTime = df.format(cal_test.getTime());

            // Index 0 keeps its real formatted date in todayStr and shows "今天" instead.
            if(i == 0){
                cal_test.roll(Calendar.DAY_OF_YEAR, 0);
                DateFormat dfToday = new SimpleDateFormat("MM月dd日 EEE");
                todayStr = dfToday.format(cal_test.getTime());
                monthlist.add("今天");
            }else {
                monthlist.add(dayTime);
            }
        }

    }

    private void initMorningData() {
        morninglist.add("上午");
        morninglist.add("下午");
    }

    // 限制如下范围： 01/02/03/04/05/06/07/08/09/10/11/12
    private void initHourData() {
        // Twelve entries running from "01" to "12"; the last one, "12", is what changeStr treats
        // as noon or midnight.
        for (int i = 1; i < 13; i++) {
            if (i > 9) {
                hourlist.add(i + "");
            } else {
                hourlist.add("0" + i);
            }
        }
    }

    // 限制如下范围 00/15/30/45
    private void initMiData() {
        milist.add("00");
        milist.add("15");
        milist.add("30");
        milist.add("45");
    }

    /**
     * Turns a half-day and a 12-hour pick into a 24-hour hour string: 上午 "09" gives "09", and 下午
     * "05" gives "17". Morning output keeps the list's leading zero, while afternoon output is
     * built from an int and always falls between 12 and 23.
     */
    private String changeStr(String Mstr, String Hstr) {
        String newTimeString;
        if (Mstr.equals("下午")) {
            // Afternoon adds 12: 下午 01 becomes 13, and 下午 12 (noon) stays "12".
            int time = Integer.valueOf(Hstr) + 12;
            newTimeString = time + "";
            if(time == 24){
                newTimeString = "12" ;
            }
        } else {
            // Morning hours are passed through as they are, but 上午 12 (midnight) is "00".
            newTimeString = Hstr.equals("12") ? "00" : Hstr;
        }
        return newTimeString;
    }
    /**
     * Splits monthStr at the positions of 月 and 日: "03月15日 ..." gives subtimeM "03", subtimeD "15"
     * and allMonthString "03/15". The input must be the formatted date, not "今天", because there
     * indexOf returns -1 and substring throws.
     */
    private void subNewString(){
        int finalDay;
        int betweenDays = monthStr.indexOf("月");
        subtimeM=monthStr.substring(0, betweenDays);//按开始位置和结束位置截取字符串：月
        finalDay = monthStr.indexOf("日");
        // The start index is fixed at 3 because the month is always two digits followed by 月.
        subtimeD=monthStr.substring(3, finalDay);//按开始位置和结束位置截取字符串：日
        allMonthString = subtimeM + "/" + subtimeD ;
    }
}
