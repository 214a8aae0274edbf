/*
 * Builds a tab strip bound to a pager whose pages come from a list of TabBean passed in the
 * arguments. onCreate reads the tabs, the badge flag and the starting index. onViewCreated then
 * finds the views, lets subclasses fill the ViewStub and creates the adapter. It fills the adapter
 * through onSetupTabAdapter, binds the tab layout to the pager and jumps to the starting index.
 * mViewPager and mTabsAdapter stay null until onViewCreated has run.
 */
package com.lornemex.cn.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.lornemex.cn.R;
import com.lornemex.cn.bean.TabBean;
import com.lornemex.cn.config.AppDatas;
import com.lornemex.cn.ui.adapter.ViewPageFragmentAdapter;
import com.lornemex.cn.view.NoScrollerViewPager;
import com.lornemex.cn.view.smarttablayout.SmartTabLayout;

import java.util.ArrayList;

public abstract class BaseViewPagerFragment extends BaseDelayFragment {

    /**
     * Argument keys that callers use when building the fragment's Bundle. The tab list itself is
     * read under the literal key "tabs".
     */
    public static String KEY_DEFAULT_INDEX = "default_index";
    public static String NEW_MESSAGE_INDICATOR_ENABLE = "new_message_indicator_enable";

    protected SmartTabLayout mSmartTabLayout;
    protected NoScrollerViewPager mViewPager;
    protected ViewPageFragmentAdapter mTabsAdapter;

    protected ArrayList<TabBean> mTabs;
    protected int defaultIndex = 0;

    protected boolean newMessageIndicator = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, mTabs stays null, so no tabs are added, and the field defaults apply:
        // no badge view and index 0.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mTabs = bundle.getParcelableArrayList("tabs");
            newMessageIndicator = bundle.getBoolean(NEW_MESSAGE_INDICATOR_ENABLE,
                    newMessageIndicator);
            defaultIndex = bundle.getInt(KEY_DEFAULT_INDEX, defaultIndex);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_baseviewpager, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        mSmartTabLayout = (SmartTabLayout) view
                .findViewById(R.id.pager_tabstrip);
        mViewPager = (NoScrollerViewPager) view.findViewById(R.id.pager);
        ViewStub viewStub = (ViewStub) view.findViewById(R.id.viewStub);
        // Subclass hook that runs before the adapter exists. The base implementation leaves the
        // stub uninflated.
        setViewStubLayout(viewStub);

        if (AppDatas.RECYCLER_TAB_ENABLE) {
            // When AppDatas.RECYCLER_TAB_ENABLE is set, the pager's own scrolling is turned off.
            mViewPager.setNoScroll(true);
        }
        mTabsAdapter = new ViewPageFragmentAdapter(getChildFragmentManager(),
                mViewPager);
        // Tabs are added before setViewPager so the tab layout is bound to a pager that already
        // has its pages.
        onSetupTabAdapter(mTabsAdapter);
        if (newMessageIndicator) {
            // With the badge flag set, each tab uses the custom item layout with a text view and a
            // badge view. This is chosen before the layout is bound to the pager.
            mSmartTabLayout.setCustomTabView(
                    R.layout.smarttablayout_custom_item_layout, R.id.textView,
                    R.id.badgeView);
        }

        mSmartTabLayout.setViewPager(mViewPager);

        // Only a positive index is applied. A value of 0 or below leaves the pager on its starting
        // page.
        if (defaultIndex > 0) {
            mViewPager.setCurrentItem(defaultIndex);
        }
    }

    public void setCurrentItem(int index) {
        mViewPager.setCurrentItem(index);
    }

    /**
     * add tab for pageAdapter
     */
    protected void onSetupTabAdapter(ViewPageFragmentAdapter adapter) {
        if (mTabs != null && mTabs.size() > 0) {
            for (TabBean tab : mTabs) {
                adapter.addTab(tab.tabName, tab.tabImageSrcId, tab.tabName,
                        tab.klass, tab.args);
            }
        }
    }

    public Fragment getCurFragment() {
        // Returns null before onViewCreated creates the adapter. After that, it asks the adapter
        // for the item at the pager's current position.
        return mTabsAdapter != null ? mTabsAdapter.getItemAt(mViewPager
                .getCurrentItem()) : null;
    }

    protected void setViewStubLayout(ViewStub viewStubLayout) {

    }

}
