/*
 * Shows the pictures in the shared Bimp.tempSelectBitmap list as swipeable pages, starting at the
 * index passed as the "ID" extra, with a title of current page over total. Deleting removes the
 * current picture from that list, clamps Bimp.max, rebuilds every page and selects a valid index.
 * When the list becomes empty the screen closes. updateTitle runs after each page change and after
 * each deletion, because a deletion can leave the index unchanged and then no page event fires.
 */
package com.lornemex.cn.ui;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.bingoogolapple.titlebar.BGATitlebar;

import com.lornemex.cn.R;
import com.lornemex.cn.base.IdoBaseActivity;
import com.lornemex.cn.utils.Bimp;
import com.lornemex.cn.utils.PublicWay;

/**
 * 查看发单已选的图片（Bimp.tempSelectBitmap），从发单页图片网格点进来，
 * 从第 ID 张开始左右滑动；“删除”去掉当前这张，删完即返回，发单页在 onResume 里刷新网格。
 */
public class GalleryActivity extends IdoBaseActivity {

    private BGATitlebar titleBar;
    private ViewPager pager;
    private PagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        PublicWay.activityList.add(this);
        titleBar = (BGATitlebar) findViewById(R.id.title_bar);
        titleBar.getLeftCtv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Both the title bar's back control and the OK button only close the screen; deletions
        // have already been applied to the shared list by then.
        findViewById(R.id.gallery_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.gallery_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteCurrent();
            }
        });

        pager = (ViewPager) findViewById(R.id.gallery_viewpager);
        adapter = new PagerAdapter() {
            @Override
            public int getCount() {
                // Reads the size from the shared list on each call, so after a removal and
                // notifyDataSetChanged the page count drops.
                return Bimp.tempSelectBitmap.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(GalleryActivity.this);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setImageBitmap(Bimp.tempSelectBitmap.get(position).getBitmap());
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                // 删除后让每一页重新生成
                return POSITION_NONE;
            }
        };
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTitle();
            }
        });
        // The next line sets the title for the starting page directly instead of relying on the
        // page-change listener, so it shows even when no page change is reported.
        pager.setCurrentItem(getIntent().getIntExtra("ID", 0));
        updateTitle();
    }

    /**
     * 从已选图片里删除当前这张，删完了就返回发单页
     */
    private void deleteCurrent() {
        // Guards against an empty list, where there is no current index to remove.
        if (Bimp.tempSelectBitmap.isEmpty()) {
            finish();
            return;
        }
        int current = pager.getCurrentItem();
        Bimp.tempSelectBitmap.remove(current);
        // 网格格数不能多于图片张数
        Bimp.max = Math.min(Bimp.max, Bimp.tempSelectBitmap.size());
        if (Bimp.tempSelectBitmap.isEmpty()) {
            finish();
            return;
        }
        adapter.notifyDataSetChanged();
        // Keeps the same index so the next picture slides into place, and steps back when the last
        // one was deleted: with 3 pictures, deleting index 2 leaves size 2, and min(2, 1) selects
        // index 1, titled 2/2.
        pager.setCurrentItem(Math.min(current, Bimp.tempSelectBitmap.size() - 1));
        updateTitle();
    }

    private void updateTitle() {
        titleBar.setTitleText((pager.getCurrentItem() + 1) + "/" + Bimp.tempSelectBitmap.size());
    }
}
