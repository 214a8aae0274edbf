/*
 * Builds one tab per ViewPager page inside a horizontal strip and keeps the tabs, the indicator
 * and the scroll position in step with the pager. setViewPager clears the strip, registers a
 * page-change listener and fills the strip. A tab click only sets the pager's page, and the
 * pager's scroll and select callbacks then move the indicator, mark the selected child and scroll
 * the tab towards the middle. setCustomTabView must be called before setViewPager, because the
 * layout ids are read only while the strip is being filled.
 */
package com.lornemex.cn.view.smarttablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lornemex.cn.R;

/**
 * ViewPager 的标签栏：每页一个标签（标题取自适配器的 getPageTitle，图标取自实现了
 * {@link IconTabProvider} 的适配器），选中的标签下画一条指示线并随页面滑动，点击标签切换到对应页面。
 * 标签可以用 setCustomTabView 指定的布局生成。
 */
public class SmartTabLayout extends HorizontalScrollView {

    /** 适配器实现此接口时，标签显示各页的图标 */
    public interface IconTabProvider {
        /** 第 position 页的图标资源，0 表示没有 */
        int getPageIconResId(int position);
    }

    private static final int NO_ID = -1;

    private final TabStrip tabStrip;
    private ViewPager viewPager;
    private int tabViewLayoutId = NO_ID;
    private int tabViewTextViewId = NO_ID;
    private int tabViewIconId = NO_ID;
    private int tabViewBadgeId = NO_ID;

    public SmartTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Fill viewport stretches the strip to at least the scroll view's width, so with few tabs
        // the equal weights fill the whole bar.
        setFillViewport(true);
        tabStrip = new TabStrip(context);
        addView(tabStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * 用自定义布局生成标签。
     *
     * @param layoutResId 标签布局
     * @param textViewId  显示标题的 TextView
     * @param badgeViewId 新消息提示视图，初始隐藏
     */
    public void setCustomTabView(int layoutResId, int textViewId, int badgeViewId) {
        setCustomTabView(layoutResId, textViewId, NO_ID, badgeViewId);
    }

    /**
     * 用自定义布局生成标签。
     *
     * @param layoutResId 标签布局
     * @param textViewId  显示标题的 TextView
     * @param iconViewId  显示图标的 ImageView，-1 表示没有
     * @param badgeViewId 新消息提示视图，初始隐藏，-1 表示没有
     */
    public void setCustomTabView(int layoutResId, int textViewId, int iconViewId, int badgeViewId) {
        tabViewLayoutId = layoutResId;
        tabViewTextViewId = textViewId;
        tabViewIconId = iconViewId;
        tabViewBadgeId = badgeViewId;
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        // The strip is cleared before the null checks, so passing null or a pager without an
        // adapter leaves an empty bar.
        tabStrip.removeAllViews();
        if (viewPager == null || viewPager.getAdapter() == null) {
            return;
        }
        viewPager.addOnPageChangeListener(new InternalPageChangeListener());
        populateTabStrip();
    }

    private void populateTabStrip() {
        PagerAdapter adapter = viewPager.getAdapter();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < adapter.getCount(); i++) {
            View tabView;
            TextView titleView;
            if (tabViewLayoutId != NO_ID) {
                tabView = inflater.inflate(tabViewLayoutId, tabStrip, false);
                titleView = (TextView) tabView.findViewById(tabViewTextViewId);
                if (tabViewIconId != NO_ID) {
                    ImageView iconView = (ImageView) tabView.findViewById(tabViewIconId);
                    // An adapter that does not implement IconTabProvider yields 0, which hides the
                    // icon view in the same way as a page without an icon.
                    int icon = adapter instanceof IconTabProvider
                            ? ((IconTabProvider) adapter).getPageIconResId(i) : 0;
                    if (icon != 0) {
                        iconView.setImageResource(icon);
                    } else {
                        iconView.setVisibility(GONE);
                    }
                }
                if (tabViewBadgeId != NO_ID) {
                    tabView.findViewById(tabViewBadgeId).setVisibility(GONE);
                }
            } else {
                // Without a custom layout the tab is a bare centered TextView, which serves as
                // both the tab and its title view.
                titleView = createDefaultTabView();
                tabView = titleView;
            }
            titleView.setText(adapter.getPageTitle(i));

            // Width 0 with weight 1 gives every tab an equal share of the strip, e.g. four tabs on
            // a 1080 px strip get 270 px each.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.MATCH_PARENT, 1);
            final int position = i;
            tabView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            tabStrip.addView(tabView, lp);
        }
        // Marks the pager's current page as selected straight away, because onPageSelected fires
        // only on later page changes.
        selectTab(viewPager.getCurrentItem());
    }

    private TextView createDefaultTabView() {
        TextView tv = new TextView(getContext());
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // 12 dp converted to pixels: at density 3.0 this is 36 px on every side.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        tv.setPadding(padding, padding, padding, padding);
        return tv;
    }

    private void selectTab(int position) {
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            // Sets the selected state on every child so that selector backgrounds or text colours
            // react; one tab is selected when position is in range, and none otherwise.
            tabStrip.getChildAt(i).setSelected(i == position);
        }
    }

    private void scrollToTab(int position, float offset) {
        View tab = tabStrip.getChildAt(position);
        if (tab == null) {
            return;
        }
        // x is the tab's left edge plus the share of its width already scrolled past, so the
        // target slides smoothly from one tab to the next.
        int x = tab.getLeft() + (int) (tab.getWidth() * offset);
        // keep the selected tab in the middle when the strip is wider than the screen
        x -= (getWidth() - tab.getWidth()) / 2;
        scrollTo(Math.max(0, x), 0);
    }

    private class InternalPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            tabStrip.onPageScrolled(position, positionOffset);
            scrollToTab(position, positionOffset);
        }

        @Override
        public void onPageSelected(int position) {
            selectTab(position);
            // Resets the offset to 0 so the indicator snaps under the newly selected tab even if
            // no further scroll frame arrives.
            tabStrip.onPageScrolled(position, 0f);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    /** 标签容器，在选中标签下方画指示线 */
    private static class TabStrip extends LinearLayout {

        private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint bottomLinePaint = new Paint();
        private final int indicatorHeight;
        /**
         * These two fields mirror the pager's latest scroll callback, and onDraw reads them to
         * place the indicator.
         */
        private int selectedPosition;
        private float selectionOffset;

        TabStrip(Context context) {
            super(context);
            // LinearLayout skips onDraw when it has no background; without this call neither the
            // indicator nor the bottom line would be drawn.
            setWillNotDraw(false);
            setOrientation(HORIZONTAL);
            float density = getResources().getDisplayMetrics().density;
            indicatorHeight = (int) (2 * density);
            indicatorPaint.setColor(getResources().getColor(R.color.maincolor));
            bottomLinePaint.setColor(Color.parseColor("#1A000000"));
        }

        void onPageScrolled(int position, float offset) {
            selectedPosition = position;
            selectionOffset = offset;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            int height = getHeight();
            canvas.drawRect(0, height - 1, getWidth(), height, bottomLinePaint);
            // Null when the strip has no children or the position is past the last tab; in that
            // case only the bottom line is drawn.
            View selected = getChildAt(selectedPosition);
            if (selected == null) {
                return;
            }
            float left = selected.getLeft();
            float right = selected.getRight();
            View next = getChildAt(selectedPosition + 1);
            // Interpolates linearly towards the next tab: with offset 0.25, a tab spanning 0..300
            // and a next tab spanning 300..600 give left 75 and right 375.
            if (selectionOffset > 0f && next != null) {
                left = selectionOffset * next.getLeft() + (1f - selectionOffset) * left;
                right = selectionOffset * next.getRight() + (1f - selectionOffset) * right;
            }
            canvas.drawRect(left, height - indicatorHeight, right, height, indicatorPaint);
        }
    }
}
