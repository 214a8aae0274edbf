/*
 * Hosts two tabs in a ViewPager: a DoingSendOrderFragment at index 0 and a
 * HistorySendOrderActivity at index 1. onCreateView inflates the layout, then initView finds the
 * two tab areas and their indicator views and attaches click listeners, then InitViewPager builds
 * the pages. Both tab clicks and page swipes toggle which indicator view is visible, so the
 * indicator follows either input. initView runs first because the page listener and the click
 * listeners both use the indicator fields it sets.
 */
package com.lornemex.cn.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lornemex.cn.R;
import com.lornemex.cn.ui.adapter.MyFragmentPagerAdapter;
import com.lornemex.cn.ui.fragment.DoingSendOrderFragment;

import java.util.ArrayList;

/**
 * @Description: 我发布
 */
public class SendOrderFrgNew extends Fragment {

    private View view;
    /**
     * ViewPager对象
     */
    private ViewPager mPager;
    /**
     * a_view and b_view are the indicators for tabs 0 and 1; exactly one of them is made visible
     * whenever the tab changes.
     */
    private View a_view;
    private View b_view;
    private RelativeLayout a_rl;
    private RelativeLayout b_rl;
    private TextView b_txt;
    private TextView a_txt;
    /**
     * 页面集合
     */
    private ArrayList<Fragment> fragmentsList;
    /**
     * Kept public, so other code can reach the page instances created in InitViewPager.
     */
    public Fragment historySendOrderActivity;
    public Fragment doingSendOrderFragment;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // No parent is passed, so the layout is inflated without attaching it to container, and
        // the root's layout parameters are not resolved against container.
        view = inflater.inflate(R.layout.orderfrg_new, null);
        initView(view);

        //初始化页面
        InitViewPager(view);
        return view;
    }

    /**
     * @Description: 初始化Title栏对象
     */
    private void initView(View view) {
        a_view = view.findViewById(R.id.a_view);
        b_view = view.findViewById(R.id.b_view);
        a_txt = (TextView) view.findViewById(R.id.a_txt);
        b_txt = (TextView) view.findViewById(R.id.b_txt);
        a_rl = (RelativeLayout) view.findViewById(R.id.a_rl);
        b_rl = (RelativeLayout) view.findViewById(R.id.b_rl);

        // The indices 0 and 1 match the order in which pages are added to fragmentsList in
        // InitViewPager.
        a_rl.setOnClickListener(new MyOnClickListener(0));
        b_rl.setOnClickListener(new MyOnClickListener(1));
    }

    /**
     * @Description: 初始化ViewPager页面
     */
    private void InitViewPager(View parentView) {
        mPager = (ViewPager) parentView.findViewById(R.id.vPager);
        fragmentsList = new ArrayList<Fragment>();
        doingSendOrderFragment = new DoingSendOrderFragment();
        historySendOrderActivity = new HistorySendOrderActivity();
        fragmentsList.add(doingSendOrderFragment);
        fragmentsList.add(historySendOrderActivity);
        // The child fragment manager is used because the pages are nested inside this fragment
        // rather than the activity.
        mPager.setAdapter(new MyFragmentPagerAdapter(getChildFragmentManager(),
                fragmentsList));
        mPager.setOnPageChangeListener(new MyOnPageChangeListener());
        // 设置当前页面
        mPager.setCurrentItem(0);
    }


    /**
     * vPager页面变化时的Listener
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        public void onPageScrollStateChanged(int state) {
        }

        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        /**
         * Only indices 0 and 1 exist; any other value leaves the indicators unchanged.
         */
        public void onPageSelected(int index) {
            switch (index) {
                case 0:
                    a_view.setVisibility(View.VISIBLE);
                    b_view.setVisibility(View.GONE);
                    break;
                case 1:
                    a_view.setVisibility(View.GONE);
                    b_view.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    /**
     * @Description: 标签切换事件处理
     */
    public class MyOnClickListener implements View.OnClickListener {
        /**
         * 0 selects the first tab; onClick treats any other value as the second tab.
         */
        private int index = 0;

        public MyOnClickListener(int position) {
            index = position;
        }

        @Override
        public void onClick(View v) {
            // The indicator is switched directly so it changes even when the clicked tab is
            // already the current page; when the page does change, onPageSelected sets the same
            // visibility again.
            if (index == 0) {
                a_view.setVisibility(View.VISIBLE);
                b_view.setVisibility(View.GONE);
            } else {
                a_view.setVisibility(View.GONE);
                b_view.setVisibility(View.VISIBLE);
            }

            mPager.setCurrentItem(index);
        }
    }

}
