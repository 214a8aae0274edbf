/*
 * Reports scroll offsets, touch-driven scroll states and arrival at the bottom to one
 * OnScrollListener. Touch events set the state to touch scroll. Lifting the finger sets it to
 * fling and starts idleCheck, which polls the scroll offset every CHECK_DELAY ms until the offset
 * stops changing, then reports idle.
 */
package com.lornemex.cn.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * 可监听滚动的ScrollView：报告滚动位置变化、滚动状态（静止/拖动/惯性滑动）以及滚到底部。
 */
public class ListenedScrollView extends ScrollView {

    /** 静止 */
    public static final int SCROLL_STATE_IDLE = 0;
    /** 手指拖动中 */
    public static final int SCROLL_STATE_TOUCH_SCROLL = 1;
    /** 松手后惯性滑动中 */
    public static final int SCROLL_STATE_FLING = 2;

    /** How often the fling is checked for having stopped. */
    private static final int CHECK_DELAY = 50;

    private OnScrollListener onScrollListener;
    private int scrollState = SCROLL_STATE_IDLE;
    /**
     * The scroll offset seen at the previous poll, which idleCheck compares against.
     */
    private int lastCheckedY;

    private final Runnable idleCheck = new Runnable() {
        @Override
        public void run() {
            // Two equal readings 50 ms apart count as stopped. A tap with no fling still passes
            // through fling and reaches idle about 50 ms later.
            if (getScrollY() == lastCheckedY) {
                setScrollState(SCROLL_STATE_IDLE);
            } else {
                lastCheckedY = getScrollY();
                postDelayed(this, CHECK_DELAY);
            }
        }
    };

    public ListenedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // getAction() is not masked, so pointer down and up events from a second finger land in
        // default and leave the state unchanged.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // A new touch cancels a pending idle check so it cannot report idle in the middle
                // of a drag.
                removeCallbacks(idleCheck);
                setScrollState(SCROLL_STATE_TOUCH_SCROLL);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setScrollState(SCROLL_STATE_FLING);
                lastCheckedY = getScrollY();
                postDelayed(idleCheck, CHECK_DELAY);
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener == null) {
            return;
        }
        onScrollListener.onScrollChanged(l, t, oldl, oldt);
        View child = getChildAt(0);
        // Bottom means the scroll offset plus the view height reaches the content height. t !=
        // oldt limits this to real moves, but it fires on every such move while at the bottom.
        if (child != null && t != oldt && t + getHeight() >= child.getMeasuredHeight()) {
            onScrollListener.onBottomArrived();
        }
    }

    private void setScrollState(int state) {
        // Notifies only on an actual change, so a stream of move events reports touch scroll once.
        if (scrollState != state) {
            scrollState = state;
            if (onScrollListener != null) {
                onScrollListener.onScrollStateChanged(this, state);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(idleCheck);
        super.onDetachedFromWindow();
    }

    public interface OnScrollListener {
        /** 滚动到底部 */
        void onBottomArrived();

        /** 滚动状态变化：SCROLL_STATE_IDLE / SCROLL_STATE_TOUCH_SCROLL / SCROLL_STATE_FLING */
        void onScrollStateChanged(ListenedScrollView view, int scrollState);

        void onScrollChanged(int l, int t, int oldl, int oldt);
    }
}
