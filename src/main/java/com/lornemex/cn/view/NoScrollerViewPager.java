/*
 * Lets callers switch off swipe paging while keeping programmatic page changes.
 */
package com.lornemex.cn.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可关闭左右滑动的ViewPager。setNoScroll(true) 后只能通过 setCurrentItem 切换页面。
 */
public class NoScrollerViewPager extends ViewPager {

    private boolean noScroll = false;

    public NoScrollerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (noScroll) {
            // Not consuming the touch lets it pass to parents. setCurrentItem is unaffected.
            return false;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (noScroll) {
            // Never intercepting leaves touches to child views, so page contents stay clickable.
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
