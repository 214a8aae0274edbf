package com.lornemex.cn.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 显示评分的星级条。The platform RatingBar does the drawing; by default it takes the small
 * indicator style, so it shows the score without being changed by touch.
 */
public class FlexibleRatingBar extends android.widget.RatingBar {

    public FlexibleRatingBar(Context context, AttributeSet attrs) {
        // ratingBarStyleSmall is the default style. A style set in the layout takes its place.
        super(context, attrs, android.R.attr.ratingBarStyleSmall);
    }
}
