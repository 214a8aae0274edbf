/*
 * Subclass of ImageGridView that adds only a constructor, so it measures and behaves like its
 * parent.
 */
package com.lornemex.cn.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 标签网格：与 ImageGridView 一样放在滚动视图中，按全部内容的高度测量，不自己滚动。
 */
public class GridViewTags extends ImageGridView {

    public GridViewTags(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
