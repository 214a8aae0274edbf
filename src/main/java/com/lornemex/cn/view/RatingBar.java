/*
 * Shows a row of five star icons with the first n lit. Each star is a vector path built in code
 * and wrapped in a ShapeDrawable, so it scales to its ImageView's size. setStar rebuilds all five
 * drawables on every call.
 */
package com.lornemex.cn.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * 五角星评分条：横排 5 颗星，setStar(n) 点亮前 n 颗。
 * The stars are drawn in code (a five-pointed star path), lit ones orange, the others grey.
 */
public class RatingBar extends LinearLayout {

    private static final int STAR_COUNT = 5;
    private static final int COLOR_ON = Color.parseColor("#FFA21F");
    private static final int COLOR_OFF = Color.parseColor("#D8D8D8");

    private final ImageView[] stars = new ImageView[STAR_COUNT];

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // Stars are 16 dp with 2 dp gaps, truncated to whole pixels.
        int size = (int) (16 * getResources().getDisplayMetrics().density);
        int gap = (int) (2 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < STAR_COUNT; i++) {
            ImageView iv = new ImageView(context);
            LayoutParams lp = new LayoutParams(size, size);
            if (i > 0) {
                lp.leftMargin = gap;
            }
            addView(iv, lp);
            stars[i] = iv;
        }
        // Starts with all five stars grey.
        setStar(0);
    }

    /**
     * 点亮前 star 颗星（0~5），其余为灰色。
     */
    public void setStar(int star) {
        for (int i = 0; i < STAR_COUNT; i++) {
            // i < star lights stars 0 to star-1, so setStar(3) lights three. A negative value
            // lights none, and any value above 5 lights all five.
            stars[i].setImageDrawable(createStar(i < star ? COLOR_ON : COLOR_OFF));
        }
    }

    private ShapeDrawable createStar(int color) {
        // A five-pointed star inside a 100 x 100 box.
        Path path = new Path();
        double outer = 50, inner = 20;
        // Ten vertices alternate between outer radius 50 and inner radius 20, 36 degrees apart.
        // Starting at minus 90 degrees puts the first tip straight up, at (50, 2).
        for (int i = 0; i < 10; i++) {
            double r = (i % 2 == 0) ? outer : inner;
            double angle = Math.PI / 5 * i - Math.PI / 2;
            float x = (float) (50 + r * Math.cos(angle));
            float y = (float) (52 + r * Math.sin(angle));
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        path.close();
        // PathShape maps the 100 x 100 path box onto the drawable's bounds, so the star fills the
        // ImageView.
        ShapeDrawable d = new ShapeDrawable(new PathShape(path, 100, 100));
        d.getPaint().setColor(color);
        d.getPaint().setAntiAlias(true);
        return d;
    }
}
