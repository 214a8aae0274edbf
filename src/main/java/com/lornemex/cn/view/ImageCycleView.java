/*
 * Runs an ad carousel: a ViewPager fills a FrameLayout, and a row of dots sits at its bottom
 * centre. setImageResources copies the list, rebuilds one dot per ad, installs a fresh adapter and
 * starts the cycle. mCycleTask runs through the main-looper handler, moving forward one page and
 * reposting itself every mChangeTime ms while there are at least two ads. Every page selection,
 * whether by swipe or by the task, repaints the dots through the page-change listener. Detaching
 * from the window removes the pending task.
 */
package com.lornemex.cn.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lornemex.cn.bean.ADInfo;

import java.util.ArrayList;

/**
 * 广告轮播：ViewPager 逐张显示广告图，底部圆点指示当前页，每隔 changeTime 毫秒自动翻到下一张，
 * 末张之后回到第一张。图片的加载与点击交给 ImageCycleViewListener。
 */
public class ImageCycleView extends LinearLayout {

    private final ViewPager mViewPager;
    private final LinearLayout mDotGroup;
    /**
     * Posts to the main looper, so mCycleTask runs on the UI thread, where the pager may be
     * changed.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * setImageResources replaces this list rather than changing it in place. The adapter and the
     * cycle task both read its size.
     */
    private ArrayList<ADInfo> mInfos = new ArrayList<ADInfo>();
    private ImageCycleViewListener mListener;
    /** 自动翻页间隔（毫秒） */
    private int mChangeTime = 3000;
    /**
     * Remembered so setImageResources can combine it with the ad count when it decides whether the
     * dots are visible.
     */
    private boolean mCircleShow = true;

    private final Runnable mCycleTask = new Runnable() {
        @Override
        public void run() {
            if (mInfos.size() > 1) {
                // The modulo wraps the last page back to the first. With 3 ads, the page after
                // page 2 is (2 + 1) % 3 = 0.
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mInfos.size());
                // The task reposts itself only inside this branch, so the chain stops once the
                // list has fewer than two ads. A changed mChangeTime takes effect from the next
                // post.
                mHandler.postDelayed(this, mChangeTime);
            }
        }
    };

    public ImageCycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        FrameLayout frame = new FrameLayout(context);
        addView(frame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mViewPager = new ViewPager(context);
        mViewPager.setId(View.generateViewId());
        frame.addView(mViewPager, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        mDotGroup = new LinearLayout(context);
        mDotGroup.setOrientation(HORIZONTAL);
        int margin = dp(8);
        FrameLayout.LayoutParams dotLp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        dotLp.bottomMargin = margin;
        frame.addView(mDotGroup, dotLp);

        // Keeps the dots in step with the page, whether the user swiped or the cycle task moved
        // it.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectDot(position);
            }
        });
    }

    /** 设置自动翻页的间隔（毫秒） */
    public void setChangeTime(int changeTime) {
        mChangeTime = changeTime;
    }

    /** 是否显示底部圆点 */
    public void setCircleShow(boolean circleShow) {
        mCircleShow = circleShow;
        // Shows the dots without checking the ad count. setImageResources applies the count rule
        // again when new ads are set.
        mDotGroup.setVisibility(circleShow ? VISIBLE : GONE);
    }

    /**
     * 设置要轮播的广告并开始轮播。
     */
    public void setImageResources(ArrayList<ADInfo> infos, ImageCycleViewListener listener) {
        // Copies the list so later changes by the caller do not reach the adapter. infos must not
        // be null.
        mInfos = new ArrayList<ADInfo>(infos);
        mListener = listener;

        mDotGroup.removeAllViews();
        int size = dp(7);
        for (int i = 0; i < mInfos.size(); i++) {
            View dot = new View(getContext());
            LayoutParams lp = new LayoutParams(size, size);
            lp.leftMargin = dp(3);
            lp.rightMargin = dp(3);
            mDotGroup.addView(dot, lp);
        }
        // Dots are hidden for zero or one ad, even when circle display is on.
        mDotGroup.setVisibility(mCircleShow && mInfos.size() > 1 ? VISIBLE : GONE);

        // A new adapter makes the pager drop the pages built for the old list.
        mViewPager.setAdapter(new CyclePagerAdapter());
        // Page 0 is painted directly rather than waiting for a page-change callback.
        selectDot(0);
        startImageCycle();
    }

    /** 开始（或重新开始）自动轮播；不足两张时不翻页 */
    public void startImageCycle() {
        // Removing first keeps a single chain of posts. Without it, two start calls would post two
        // tasks and turn pages twice as fast.
        mHandler.removeCallbacks(mCycleTask);
        if (mInfos.size() > 1) {
            mHandler.postDelayed(mCycleTask, mChangeTime);
        }
    }

    /**
     * Builds a new oval drawable for every dot on each call: white for position, a dimmer colour
     * for the rest. A position past the last dot leaves all dots dim.
     */
    private void selectDot(int position) {
        for (int i = 0; i < mDotGroup.getChildCount(); i++) {
            GradientDrawable d = new GradientDrawable();
            d.setShape(GradientDrawable.OVAL);
            d.setColor(i == position ? Color.WHITE : Color.parseColor("#80FFFFFF"));
            mDotGroup.getChildAt(i).setBackground(d);
        }
    }

    private int dp(int value) {
        // Rounds to the nearest pixel: 7 dp at density 1.5 is 10.5 + 0.5, which gives 11 px.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the cycle so no task runs on a detached view. Nothing here reposts it on reattach,
        // so startImageCycle must be called to resume.
        mHandler.removeCallbacks(mCycleTask);
        super.onDetachedFromWindow();
    }

    private class CyclePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mInfos.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself as the page key, so comparing identity
            // is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            final ADInfo info = mInfos.get(position);
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        // position is captured when each page is built, so it is that ad's index
                        // in mInfos at that time.
                        mListener.onImageClick(info, position, v);
                    }
                }
            });
            container.addView(imageView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (mListener != null) {
                // Image loading is left to the listener. Without one, the page stays empty but is
                // still counted and cycled.
                mListener.displayImage(info.getImgUrl(), imageView);
            }
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /** 轮播图片的加载与点击 */
    public interface ImageCycleViewListener {
        /** 把 imageURL 的图片显示到 imageView 上 */
        void displayImage(String imageURL, ImageView imageView);

        /** 点击了第 position 张图 */
        void onImageClick(ADInfo info, int position, View imageView);
    }
}
