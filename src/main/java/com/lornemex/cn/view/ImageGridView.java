/*
 * Makes a GridView report the full height of all its rows, so an enclosing scroll view does the
 * scrolling.
 */
package com.lornemex.cn.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * 图片网格：放在滚动视图中，按全部内容的高度测量，不自己滚动。
 */
public class ImageGridView extends GridView {

    public ImageGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MeasureSpec keeps its mode in the top two bits, so shifting right by 2 gives the largest
        // size that fits. AT_MOST with that size lets the grid measure every row.
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
