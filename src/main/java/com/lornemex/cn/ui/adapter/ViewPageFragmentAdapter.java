package com.lornemex.cn.ui.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.lornemex.cn.view.smarttablayout.SmartTabLayout;

import java.util.ArrayList;

/**
 * Tab pager adapter. It sets itself on the ViewPager it is given; each addTab adds one page whose
 * fragment is the tab's class, instantiated with the tab's bundle as arguments.
 */
public class ViewPageFragmentAdapter extends FragmentPagerAdapter implements SmartTabLayout.IconTabProvider {

    private final Context mContext;
    private final ViewPager mViewPager;
    private final ArrayList<TabInfo> mTabs = new ArrayList<TabInfo>();

    public ViewPageFragmentAdapter(FragmentManager fm, ViewPager pager) {
        super(fm);
        mContext = pager.getContext();
        mViewPager = pager;
        // The adapter sets itself on the pager at once, so the pager shows no pages until the
        // first addTab.
        mViewPager.setAdapter(this);
    }

    /**
     * @param title 标签标题，也是页面标题
     * @param icon  标签图标资源 id（0 表示无）
     * @param tag   标签的标识
     * @param clss  页面 Fragment 的类
     * @param args  传给 Fragment 的参数，可为 null
     */
    public void addTab(String title, int icon, String tag, Class<?> clss, Bundle args) {
        mTabs.add(new TabInfo(title, icon, tag, clss, args));
        notifyDataSetChanged();
    }

    /**
     * The fragment shown at this page, or null when that page has not been created yet.
     */
    public Fragment getItemAt(int position) {
        // Out-of-range positions return null here, while the other accessors index mTabs directly
        // and throw.
        if (position < 0 || position >= mTabs.size()) {
            return null;
        }
        return mTabs.get(position).fragment;
    }

    @Override
    public int getPageIconResId(int position) {
        // An icon of 0 is passed through as is for "no icon".
        return mTabs.get(position).icon;
    }

    @Override
    public Fragment getItem(int position) {
        TabInfo info = mTabs.get(position);
        // FragmentPagerAdapter calls this only when no fragment exists yet for the position, so
        // clss and args take effect only then.
        return Fragment.instantiate(mContext, info.clss.getName(), info.args);
    }

    /**
     * Remembers the fragment in place, whether newly made by getItem or restored by the
     * FragmentManager, so getItemAt answers the live one.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        // The reference is not cleared when the page is destroyed. FragmentPagerAdapter only
        // detaches it, so getItemAt may return a fragment whose view is gone.
        mTabs.get(position).fragment = fragment;
        return fragment;
    }

    @Override
    public int getCount() {
        return mTabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTabs.get(position).title;
    }

    /**
     * Every field but fragment is fixed at addTab. fragment is filled in by instantiateItem.
     */
    private static final class TabInfo {
        final String title;
        final int icon;
        final String tag;
        final Class<?> clss;
        final Bundle args;
        Fragment fragment;

        TabInfo(String title, int icon, String tag, Class<?> clss, Bundle args) {
            this.title = title;
            this.icon = icon;
            this.tag = tag;
            this.clss = clss;
            this.args = args;
        }
    }
}
