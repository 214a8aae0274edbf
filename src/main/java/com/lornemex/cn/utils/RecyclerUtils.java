/*
 * Turns single taps on RecyclerView rows into item-click callbacks by watching touches as an item
 * touch listener. A GestureDetector decides whether the events form a single tap. The row under
 * the finger supplies the view and its adapter position.
 */
package com.lornemex.cn.utils;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * RecyclerView 的条目点击
 */
public class RecyclerUtils {

    /**
     * 单击某一条时回调 onItemClick(条目 View, 条目在适配器中的位置)
     */
    public static class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

        public interface OnItemClickListener {
            void onItemClick(View view, int position);
        }

        private final OnItemClickListener mListener;
        private final GestureDetector mGestureDetector;

        public RecyclerItemClickListener(Context context, OnItemClickListener listener) {
            mListener = listener;
            mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    // Returning true makes the detector's onTouchEvent report true for the
                    // ACTION_UP that ends a single tap, which is the signal checked below.
                    return true;
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            View child = rv.findChildViewUnder(e.getX(), e.getY());
            if (child != null && mListener != null && mGestureDetector.onTouchEvent(e)) {
                int position = rv.getChildAdapterPosition(child);
                // NO_POSITION appears when the row is being removed or when the adapter changed
                // and layout has not caught up; such taps are dropped.
                if (position != RecyclerView.NO_POSITION) {
                    mListener.onItemClick(child, position);
                }
            }
            // 不拦截，条目里的按钮仍能收到自己的点击
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }
}
