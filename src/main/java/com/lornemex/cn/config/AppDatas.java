/*
 * Builds the bottom-tab lists for the two app roles: getSendDatas for the order-sending side and
 * getReceiveDatas for the order-receiving side. Each call creates new TabBean objects and marks as
 * selected the tab whose title equals tabName. Each tab carries a Bundle of fragment arguments,
 * and an order tab nests its own sub-tab list under KEY_TABS together with the new-message
 * indicator flag.
 */
package com.lornemex.cn.config;

import android.os.Bundle;
import android.text.TextUtils;

import com.lornemex.cn.R;
import com.lornemex.cn.base.BaseViewPagerFragment;
import com.lornemex.cn.bean.TabBean;
import com.lornemex.cn.ui.fragment.DoingReceiveOrderFragment;
import com.lornemex.cn.ui.fragment.DoingSendOrderFragment;
import com.lornemex.cn.ui.fragment.HistoryReceiveOrderFragment;
import com.lornemex.cn.ui.fragment.HistorySendOrderFragment;
import com.lornemex.cn.ui.fragment.MyCommentRecordFragment;
import com.lornemex.cn.ui.fragment.MyOrderFragment;
import com.lornemex.cn.ui.fragment.NearbyOrderFragment;
import com.lornemex.cn.ui.fragment.ReceiveOrderFragment;
import com.lornemex.cn.ui.fragment.ReceiveOrderSettingFragment;
import com.lornemex.cn.ui.fragment.SendOrderFragment;

import java.util.ArrayList;

public class AppDatas {

    /**
     * Step between consecutive tab indices; with 1 and TAB_INDEX_0 = 0, the chain below gives
     * TAB_INDEX_1 = 1 up to TAB_INDEX_5 = 5.
     */
    public final static int TAB_INDEX_INCREMENTAL = 1;

    public final static int TAB_INDEX_0 = 0;
    public final static int TAB_INDEX_1 = TAB_INDEX_INCREMENTAL + TAB_INDEX_0;
    public final static int TAB_INDEX_2 = TAB_INDEX_INCREMENTAL + TAB_INDEX_1;
    public final static int TAB_INDEX_3 = TAB_INDEX_INCREMENTAL + TAB_INDEX_2;
    public final static int TAB_INDEX_4 = TAB_INDEX_INCREMENTAL + TAB_INDEX_3;
    public final static int TAB_INDEX_5 = TAB_INDEX_INCREMENTAL + TAB_INDEX_4;

    public static final String KEY_TABS = "tabs";
    /**
     * Mutable static flag rather than a constant, so other code can switch it at runtime; it is
     * not read in this class.
     */
    public static boolean RECYCLER_TAB_ENABLE = false;

    /**
     * Tab titles double as keys: the tabName passed to the builders is matched against these
     * strings with equals to pick the selected tab.
     */
    public static final String TAB_SEND_ORDER = "立即派单";
    public static final String TAB_MY_ORDER = "我的订单";
    public static final String TAB_MY_COMMENTRECORD = "我的评价";
    public static final String TAB_RECEIVE_ORDER = "立即抢单";

    public static ArrayList<TabBean> getSendDatas(String tabName) {
        // Null or empty tabName becomes "", which matches no title, so every tab starts
        // unselected; for example getSendDatas(null) returns three tabs whose selected flag is
        // false.
        if (TextUtils.isEmpty(tabName)) {
            tabName = "";
        }
        ArrayList<TabBean> tabBeans = new ArrayList<>();
        {
            TabBean tabBean = new TabBean(0, TAB_SEND_ORDER.equals(tabName), TAB_SEND_ORDER, R.drawable.ic_tab_send_order, SendOrderFragment.class, null);
            tabBeans.add(tabBean);
        }

        {
            // The order tab nests two sub-tabs, pending and history, stored in its Bundle under
            // KEY_TABS along with NEW_MESSAGE_INDICATOR_ENABLE set to true.
            ArrayList<TabBean> tabs = new ArrayList<>();
            Bundle args = new Bundle();
            tabs.add(new TabBean(0, "待处理订单", DoingSendOrderFragment.class, null));
            tabs.add(new TabBean(1, "历史订单", HistorySendOrderFragment.class, null));
            args.putParcelableArrayList(KEY_TABS, tabs);
            args.putBoolean(BaseViewPagerFragment.NEW_MESSAGE_INDICATOR_ENABLE, true);
            TabBean tabBean = new TabBean(1, TAB_MY_ORDER.equals(tabName), TAB_MY_ORDER, R.drawable.icon_order, MyOrderFragment.class, args);
            tabBeans.add(tabBean);

        }
        {
            Bundle args = new Bundle();
            // The comment-record fragment gets "type" = 2 on the sending side, while
            // getReceiveDatas passes 1 to the same fragment class.
            args.putInt("type", 2);
            TabBean tabBean = new TabBean(0, TAB_MY_COMMENTRECORD.equals(tabName), TAB_MY_COMMENTRECORD, R.drawable.icon_comment, MyCommentRecordFragment.class, args);
            tabBeans.add(tabBean);
        }
        return tabBeans;
    }

    /**
     * Same construction as getSendDatas for the receiving role: the receive-order tab with
     * nearby-orders and settings sub-tabs, then the order tab with receive-side pending and
     * history fragments, then the comment-record tab.
     */
    public static ArrayList<TabBean> getReceiveDatas(String tabName) {
        if (TextUtils.isEmpty(tabName)) {
            tabName = "";
        }
        ArrayList<TabBean> tabBeans = new ArrayList<>();
        {
            // Unlike the sending side, the first tab here also carries nested sub-tabs and the
            // new-message indicator flag.
            ArrayList<TabBean> tabs = new ArrayList<>();
            Bundle args = new Bundle();
            tabs.add(new TabBean(0, "附近订单", NearbyOrderFragment.class, null));
            tabs.add(new TabBean(1, "抢单设置", ReceiveOrderSettingFragment.class, null));
            args.putParcelableArrayList(KEY_TABS, tabs);
            args.putBoolean(BaseViewPagerFragment.NEW_MESSAGE_INDICATOR_ENABLE, true);
            TabBean tabBean = new TabBean(0, TAB_RECEIVE_ORDER.equals(tabName), TAB_RECEIVE_ORDER, R.drawable.ic_tab_recevier_order, ReceiveOrderFragment.class, args);
            tabBeans.add(tabBean);
        }

        {
            ArrayList<TabBean> tabs = new ArrayList<>();
            Bundle args = new Bundle();
            tabs.add(new TabBean(0, "待处理订单", DoingReceiveOrderFragment.class, null));
            tabs.add(new TabBean(1, "历史订单", HistoryReceiveOrderFragment.class, null));
            args.putParcelableArrayList(KEY_TABS, tabs);
            args.putBoolean(BaseViewPagerFragment.NEW_MESSAGE_INDICATOR_ENABLE, true);
            TabBean tabBean = new TabBean(1, TAB_MY_ORDER.equals(tabName), TAB_MY_ORDER, R.drawable.icon_order, MyOrderFragment.class, args);
            tabBeans.add(tabBean);

        }
        {
            Bundle args = new Bundle();
            args.putInt("type", 1);
            TabBean tabBean = new TabBean(0, TAB_MY_COMMENTRECORD.equals(tabName), TAB_MY_COMMENTRECORD, R.drawable.icon_comment, MyCommentRecordFragment.class, args);
            tabBeans.add(tabBean);
        }
        return tabBeans;
    }

}
