/*
 * Shows a two-page image guide and lets the user pick a role before leaving. onCreate binds the
 * views, hides tv_go and builds the image list. It then attaches a pager adapter and a page
 * listener that shows the button row only on the second page. Each of the three click handlers
 * stores a type in IdoCache: 2 for tv_receiver and 1 for the others. Each handler also opens
 * LoginActivity when no user is logged in, sets the isFirst preference to false and finishes.
 */
package com.lornemex.cn.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.lornemex.cn.R;
import com.lornemex.cn.base.IdoBaseActivity;
import com.lornemex.cn.config.IdoCache;
import com.lornemex.cn.config.UserManager;
import com.lornemex.cn.utils.SharedPreferencesHelper;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends IdoBaseActivity {
    @InjectView(R.id.welcome_viewPagerId)
    ViewPager welcomeViewPagerId;
    @InjectView(R.id.welcome_btnId)
    LinearLayout welcomeBtnId;
    @InjectView(R.id.tv_send)
    TextView tv_send;
    @InjectView(R.id.tv_receiver)
    TextView tv_receiver;
    @InjectView(R.id.tv_go)
    TextView tv_go;
    /**
     * initViews and the adapter share this list of page views, so it must be filled before the
     * adapter is set.
     */
    private List<ImageView> views;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        ButterKnife.inject(this);
        views = new ArrayList<>();
        tv_go.setVisibility(View.GONE);
        initViews();
        welcomeViewPagerId.setAdapter(new MyPagerAdapter());
        welcomeViewPagerId.setOnPageChangeListener(new MyListener());

    }
    @OnClick(R.id.tv_send)
    public void show(View view){
        // BillActivity reads this cached type and keeps its first title bar for type 1.
        IdoCache.setTYPE(1);
        // Login is started before finish, so a signed-out user lands on the login screen when the
        // guide closes.
        if (!UserManager.getInstance().isLogin()) {
            startActivity(new Intent(getApplicationContext(), LoginActivity.class));
        }
        SharedPreferencesHelper.getInstance().putBoolean("isFirst",false);
        finish();
    }
    @OnClick(R.id.tv_receiver)
    public void tv_receiver(View view){
        IdoCache.setTYPE(2);
        if (!UserManager.getInstance().isLogin()) {
            startActivity(new Intent(getApplicationContext(), LoginActivity.class));
        }
        SharedPreferencesHelper.getInstance().putBoolean("isFirst",false);
        finish();
    }
    @OnClick(R.id.tv_go)
    public void tv_go(View view){
        IdoCache.setTYPE(1);
        if (!UserManager.getInstance().isLogin()) {
            startActivity(new Intent(getApplicationContext(), LoginActivity.class));
        }
        SharedPreferencesHelper.getInstance().putBoolean("isFirst",false);
        finish();
    }

    private void initViews(){
        // The loop runs for i = 1 and 2, giving two pages from drawables named yingdao1_720_1280
        // and yingdao2_720_1280. getIdentifier returns 0 for a missing name.
        for (int i=1;i<3;i++){
            int imgId = getResources().getIdentifier("yingdao"+i+"_720_1280","drawable",getPackageName());
            ImageView imageView = new ImageView(this);
            imageView.setImageResource(imgId);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            views.add(imageView);
        }
    }

    class MyPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // instantiateItem returns the view itself as the page key, so an identity comparison
            // is enough.
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(views.get(position));
            return views.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // This removes the page view by position from the shared list, which is the same view
            // that instantiateItem returned as the key.
            container.removeView(views.get(position));
        }
    }

    class MyListener implements ViewPager.OnPageChangeListener{
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            for (int j=0;j<2;j++){
                // Position 1 is the last of the two pages, so the button row appears only there.
                if (position == 1){
                    welcomeBtnId.setVisibility(View.VISIBLE);
                }else {
                    welcomeBtnId.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }
}
