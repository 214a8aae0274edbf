package com.lornemex.cn.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lornemex.cn.utils.CommonUtils;
import com.lornemex.cn.utils.DatesUtils;
import com.lornemex.cn.utils.MD5Utils;
import com.lornemex.cn.utils.alipay.PayResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** The formats and parsers the order, login and pay jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    /**
     * OrderDetailActivity's timers: it turns submittime/countdown (epoch seconds) and
     * fromMemberAskCancelTime (ms) into a remaining time in ms for CountDownTimer, whose onTick
     * milliseconds reach the formatters.
     */
    @Test
    public void orderDetailCountdownsShowRemainingMillis() {
        long submittedSecondsAgo = 600;
        // A 40-minute window submitted 600 s ago: (2400 - 600) s = 1800 s, shown as 30:00.
        assertEquals("30:00", DatesUtils.formatTime((40 * 60 - submittedSecondsAgo) * 1000));
        assertEquals("20:00", DatesUtils.formatTime(20 * 60 * 1000));
        // 125999 ms is cut, not rounded, to 125 s, which is 02:05.
        assertEquals("02:05", DatesUtils.formatTime(125999));
        long askedMillisAgo = 3600 * 1000L;
        // A 72-hour window asked 3600 s ago: 259200 - 3600 = 255600 s left, which is 71 h 00 min
        // 00 s.
        assertEquals("71小时00分00秒", DatesUtils.formatAskCancleDownTime((72 * 3600 - askedMillisAgo / 1000) * 1000));
        // 3725000 ms = 1 h 2 min 5 s. Hours are not padded; minutes and seconds are.
        assertEquals("1小时02分05秒", DatesUtils.formatAskCancleDownTime(3725000));
    }

    /**
     * Order rows and the detail: money from the server as a string (Order) or a Float (LostOrder),
     * timelength as SendOrderActivity/OrderTimeSetActivity send it, LostOrder.publishTime in ms.
     */
    @Test
    public void orderRowsShowMoneyAndTimes() throws Exception {
        assertEquals("35.00", CommonUtils.formatMoney("35"));
        // A Float passes through String.valueOf as "12.5" and still gets two decimals.
        assertEquals("12.50", CommonUtils.formatMoney(String.valueOf(Float.valueOf(12.5f))));
        assertEquals("", CommonUtils.formatMoney(null));

        // A one-digit seconds field still parses. Year and seconds are dropped.
        assertEquals("03-05 15:30", CommonUtils.formatTime2("2024-03-05 15:30:7"));
        Calendar soon = Calendar.getInstance();
        // 23:40 of the current day never crosses into tomorrow, so the 今天 form always applies.
        soon.set(Calendar.HOUR_OF_DAY, 23);
        soon.set(Calendar.MINUTE, 40);
        String today = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(soon.getTime());
        assertEquals("今天 23:40", CommonUtils.formatTime2(today));

        assertEquals("今天 23:40", CommonUtils.longToStrng(String.valueOf(soon.getTimeInMillis())));
        Calendar march = Calendar.getInstance();
        march.set(2024, Calendar.MARCH, 5, 15, 30);
        assertEquals("03-05 15:30", CommonUtils.longToStrng(String.valueOf(march.getTimeInMillis())));
        // String.valueOf of a null Long is the text "null", which must give an empty string.
        assertEquals("", CommonUtils.longToStrng(String.valueOf((Long) null)));
    }

    /** LoginActivity and PayPasswordActivity refuse a number judgePhone rejects. */
    @Test
    public void loginAcceptsOnlyMobileNumbers() {
        assertTrue(CommonUtils.judgePhone("13812345678"));
        assertTrue(CommonUtils.judgePhone("17712345678"));
        assertFalse(CommonUtils.judgePhone("12812345678"));
        assertFalse(CommonUtils.judgePhone("1381234567"));
        assertFalse(CommonUtils.judgePhone(""));
    }

    /** The pay password (PayActivity, PayPasswordActivity) goes to the server as its MD5. */
    @Test
    public void payPasswordIsSentAsMd5() {
        assertEquals("e10adc3949ba59abbe56e057f20f883e", MD5Utils.getInstance().CastMD5("123456"));
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", MD5Utils.getInstance().CastMD5(""));
    }

    /** PayActivity reads the Alipay answer: "9000" is paid, anything else is a failure. */
    @Test
    public void alipayAnswerIsParsed() {
        // The sign holds ';' and '}', and neither may cut the result field short.
        PayResult paid = new PayResult("resultStatus={9000};memo={处理成功};"
                + "result={partner=\"2088\"&out_trade_no=\"42\"&success=\"true\"&sign=\"a;b}==\"}");
        assertEquals("9000", paid.getResultStatus());
        assertEquals("partner=\"2088\"&out_trade_no=\"42\"&success=\"true\"&sign=\"a;b}==\"", paid.getResult());

        PayResult left = new PayResult("resultStatus={6001};memo={用户中途取消};result={}");
        assertEquals("6001", left.getResultStatus());
        // Empty braces give an empty result. An empty answer leaves the status null.
        assertEquals("", left.getResult());
        assertNull(new PayResult("").getResultStatus());
    }
}
