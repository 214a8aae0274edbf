/*
 * Lets the user swipe through the bitmaps held in OrderDetailActivity.instance.bitlist, one full
 * page each, and closes on a tap on any picture. The pager is built in code and set as the whole
 * content view, with no layout file.
 */
package com.lornemex.cn.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lornemex.cn.base.IdoBaseActivity;

import java.util.List;

/**
 * 订单图片浏览：左右滑动查看订单详情页加载好的图片，点击图片返回
 */
public class GalleryScrollActivity extends IdoBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the detail screen's list directly, so that static instance must be set before this
        // screen opens; the count and each page read the list as it is when they are asked.
        final List<Bitmap> images = OrderDetailActivity.instance.bitlist;
        ViewPager pager = new ViewPager(this);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(GalleryScrollActivity.this);
                imageView.setImageBitmap(images.get(position));
                // Each page gets its own tap listener that ends the screen.
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        setContentView(pager);
    }
}
