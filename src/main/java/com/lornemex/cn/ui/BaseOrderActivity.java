/*
 * Shows a screen of order tabs in one of two modes, send or receive, chosen by the "type" intent
 * extra; switching modes finishes this instance and starts a new one with the other type after a
 * rotate animation. A header with an ad banner sits above a SmartTabLayout and ViewPager inside a
 * TouchInterceptionFrameLayout. Vertical drags that the interception listener claims move that
 * layout up by at most the header height minus the tab strip height, while the titlebar is moved
 * the other way. On release the layout is animated fully open or fully collapsed. Every
 * translation change tells watcher fragments whether pull-to-refresh may run, and an
 * "ido_action_opearate_order" broadcast asks data-holding fragments to reload.
 */
package com.lornemex.cn.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.android.volley.error.VolleyErrorHelper;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.github.ksoichiro.android.observablescrollview.ScrollUtils;
import com.github.ksoichiro.android.observablescrollview.Scrollable;
import com.github.ksoichiro.android.observablescrollview.TouchInterceptionFrameLayout;
import com.lornemex.cn.R;
import com.lornemex.cn.api.OtherApi;
import com.lornemex.cn.api.UserApi;
import com.lornemex.cn.base.BaseTabFragment;
import com.lornemex.cn.base.BaseViewPagerFragment;
import com.lornemex.cn.base.listener.IUploadDataListener;
import com.lornemex.cn.bean.AdItem;
import com.lornemex.cn.bean.AreaAds;
import com.lornemex.cn.bean.IDoLocation;
import com.lornemex.cn.bean.PushBean;
import com.lornemex.cn.bean.TabBean;
import com.lornemex.cn.bean.response.BaseResultBean;
import com.lornemex.cn.config.AppDatas;
import com.lornemex.cn.config.IdoCache;
import com.lornemex.cn.config.IdoLocationManager;
import com.lornemex.cn.config.UserManager;
import com.lornemex.cn.ui.adapter.AdsAdapter;
import com.lornemex.cn.ui.adapter.ViewPageFragmentAdapter;
import com.lornemex.cn.ui.fragment.MyOrderFragment;
import com.lornemex.cn.update.UpdateHelper;
import com.lornemex.cn.view.NoScrollerViewPager;
import com.lornemex.cn.view.smarttablayout.SmartTabLayout;
import com.lidroid.xutils.util.LogUtils;
import com.litesuits.android.log.Log;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;

import java.util.ArrayList;
import java.util.List;

public class BaseOrderActivity extends BaseActivity implements ObservableScrollViewCallbacks
{
    /**
     * Tab index constants run 0 to 4, each built by adding the increment to the previous one.
     */
    public static final int TAB_INDEX_INCREMENTAL = 1;
    public static final int           TAB_INDEX_0 = 0;
    public static final int           TAB_INDEX_1 = TAB_INDEX_0+TAB_INDEX_INCREMENTAL;
    public static final int           TAB_INDEX_2 = TAB_INDEX_1+TAB_INDEX_INCREMENTAL;
    public static final int           TAB_INDEX_3 = TAB_INDEX_2+TAB_INDEX_INCREMENTAL;
    public static final int           TAB_INDEX_4 = TAB_INDEX_3+TAB_INDEX_INCREMENTAL;


    /**
     * Request code checked in onActivityResult; only a RESULT_OK reply with this code switches
     * pages.
     */
    public static final int REQUEST_SEND_ORDER = 101;
    public static final int TYPE_SEND = 1;
    public static final int TYPE_RECEIVE = 2;
    /**
     * Read from the "type" extra in onCreate and defaults to TYPE_SEND; a value other than
     * TYPE_SEND or TYPE_RECEIVE also gets the send tabs in initData.
     */
    private int type;
    private int lp_height = 0;

    private RelativeLayout mBannerRl;
    private AutoScrollViewPager mBannerVp;
    private SmartTabLayout mSmartTabLayout;
    private NoScrollerViewPager mViewPager;
    private TouchInterceptionFrameLayout mInterceptionLayout;
    private View headerView;

    private ImageView iv_banner_default;
    private List<AdItem> listAds = new ArrayList<>();
    private AdsAdapter adsAdapter;



    private static final boolean ADJUSTTOOLBAR_ENABLE = true;

    //true--上推，false--下拉
    private static final boolean SCROLLINGUP_NOW = false;
    /**
     * Scaled touch slop from ViewConfiguration; a horizontal move must exceed it before the
     * interception listener leaves the gesture to the pager.
     */
    private int mSlop;
    /**
     * True once the interception listener has claimed a vertical drag; cleared on release and
     * whenever a move is not claimed.
     */
    private boolean mScrolled;
    /**
     * Last direction decided while intercepting; onUpOrCancelMotionEvent passes it to
     * adjustToolbar, where STOP leaves the layout where it is.
     */
    private ScrollState mLastScrollState;
    private ImageView iv_change_status;
    private TextView tv_change_status;


    private ViewPageFragmentAdapter mTabsAdapter;

    /**
     * Points at one of the two static lists in initData rather than holding its own tabs.
     */
    private ArrayList<TabBean>                mTabs         = new ArrayList<>();

    /**
     * Static, so every instance of this activity shares these lists and the TabBean objects in
     * them.
     */
    private static ArrayList<TabBean> sendTabs        = new ArrayList<>();

    private static ArrayList<TabBean> receiverTabs    = new ArrayList<>();


    /**
     * Runs once when the class loads and replaces the empty lists with the tab sets for each mode,
     * labelled by the strings passed in.
     */
    static
    {
        sendTabs = AppDatas.getSendDatas("立即派单");
        receiverTabs = AppDatas.getReceiveDatas("立即抢单");

    }

    @Override
    protected int getRootViewRes()
    {
        return R.layout.activity_base_order;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Must be read before initViews and initData, which both branch on it.
        type = getIntent().getIntExtra("type", TYPE_SEND);
        initViews();
        initData();
        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the activity.
        mRefreshRecevier = new RefreshReceiver();
        IntentFilter intentFilter = new IntentFilter("ido_action_opearate_order");
        registerReceiver(mRefreshRecevier, intentFilter);
    }

    /**
     * Reads the "pushdata" extra from the current intent and hands it, possibly null, to
     * operatePushData.
     */
    private void initDataFromPush() {
        if (getIntent() != null) {
            PushBean pushBean = (PushBean) getIntent().getSerializableExtra("pushdata");
            operatePushData(pushBean);
        }
    }

    /**
     * Uses the cached push registration id, falling back to JPush's registration id and caching
     * it; the request is sent only when an id exists and an account is loaded, with no response
     * listeners.
     */
    private void setDeviceNumber() {
        if (mAccount != null) {
            String jpushId = IdoCache.getJpushId();
            if(TextUtils.isEmpty(jpushId)){
                jpushId = JPushInterface.getRegistrationID(this);
                IdoCache.setJpushId(jpushId);
            }
            if (!TextUtils.isEmpty(jpushId)) {
                Request request = UserApi.buildSetJpushIdRequest(mAccount.id, jpushId, null, null);
                startRequest(request, "other");
            }
        }
    }

    /**
     * Builds an UpdateHelper with auto-install enabled and starts the check at once.
     */
    private void checkUpdate() {
        UpdateHelper helper = new UpdateHelper.Builder(this)
                .checkUrl("https://api.app.example/?action=getapk")
                .isAutoInstall(true)
                .build(0);
        helper.check();
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        // setIntent must come first so initDataFromPush reads the new intent's extras, not the one
        // the activity was created with.
        setIntent(intent);
        initDataFromPush();
    }

    @Override
    public void onAttachFragment(Fragment fragment)
    {
        super.onAttachFragment(fragment);
    }


    @Override
    protected void onDestroy()
    {

        unregisterReceiver(mRefreshRecevier);
        super.onDestroy();
    }


    /**
     * Must run before initData, which uses mViewPager and mSmartTabLayout found here. It also
     * reports the mode to the server: 0 for send, 1 for any other type.
     */
    private void initViews()
    {

        iv_change_status = (ImageView) findViewById(R.id.iv_change_status);
        tv_change_status = (TextView) findViewById(R.id.tv_change_status);
        TextView tv_type = (TextView) findViewById(R.id.tv_type);
        if (type == TYPE_SEND) {
            tv_type.setText("派单");
            setUserStatus(0);
        } else {
            tv_type.setText("抢单");
            setUserStatus(1);
        }
        LinearLayout ll_change_type = (LinearLayout) findViewById(R.id.ll_change_type);
        ll_change_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the mode row and the status text start the same animation; the mode switch
                // itself happens when it ends.
                startChangeStatusAnimtaion();
            }
        });
        tv_change_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startChangeStatusAnimtaion();
            }
        });
        mBannerRl = (RelativeLayout) findViewById(R.id.rl_banner);
        mBannerVp = (AutoScrollViewPager) findViewById(R.id.vp_banner);
        iv_banner_default = (ImageView) findViewById(R.id.iv_banner_default);
        // Shown until ads arrive; initAdsData swaps it with the pager depending on whether any ads
        // came back.
        iv_banner_default.setVisibility(View.VISIBLE);
        initBanner();
        mSmartTabLayout = (SmartTabLayout) findViewById(R.id.smarttabLayout);
        mSmartTabLayout.setCustomTabView(R.layout.smarttablayout_custom_item_layout0, R.id.textView, R.id.imageView, -1);
        mViewPager = (NoScrollerViewPager) findViewById(R.id.smartLayoutPager);
        mInterceptionLayout = (TouchInterceptionFrameLayout) findViewById(R.id.container);
        headerView = findViewById(R.id.header);
        ViewConfiguration vc = ViewConfiguration.get(this);
        mSlop = vc.getScaledTouchSlop();
        // The interception listener decides which drags move the header instead of the page
        // content.
        mInterceptionLayout.setScrollInterceptionListener(mInterceptionListener);
    }

    RotateAnimation statusAnimation;

    /**
     * Spins the status icon one full turn around its centre in 500 ms. When it ends, the same
     * activity starts with the opposite type and this one finishes; for example type 1 starts a
     * copy with type 2.
     */
    private void startChangeStatusAnimtaion() {
        statusAnimation = new RotateAnimation(
                0,
                360,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f);
        statusAnimation.setInterpolator(new LinearInterpolator());
        // Keeps the icon at its final angle until the activity is gone.
        statusAnimation.setFillAfter(true);
        statusAnimation.setDuration(500);
        statusAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                Intent intent = new Intent(BaseOrderActivity.this, BaseOrderActivity.class);
                if (type == TYPE_SEND) {
                    intent.putExtra("type", TYPE_RECEIVE);
                } else {
                    intent.putExtra("type", TYPE_SEND);
                }
                startActivity(intent);
                // Called right after startActivity so the custom slide replaces the default
                // transition.
                overridePendingTransition(R.anim.in_from_left,R.anim.out_to_right);
                BaseOrderActivity.this.finish();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        iv_change_status.startAnimation(statusAnimation);
    }

    /**
     * 设置接单状态
     *
     * @param isDo 0派单，1抢单
     */
    private void setUserStatus(int isDo) {
        if (mAccount != null) {
            if (isDo == 0) {
                mAccount.isDo = "0";
            } else {
                mAccount.isDo = "1";
            }
            UserManager.getInstance().saveMyAccount(mAccount);
            Request request = UserApi.buildSetUserStatusRequest(mAccount.id, isDo + "",
                    new Response.Listener<BaseResultBean>() {
                       @Override
                        public void onResponse(BaseResultBean response) {
                            if (response.status == 1) {
                            } else {
                            }
                       }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                        }
                    });
            startRequest(request);
        }
    }


    /**
     * The adapter wraps listAds itself, so later changes to that list show after
     * notifyDataSetChanged. The pager auto-scrolls every 20000 ms, and ads are requested for the
     * last cached province and city, or empty strings when no location is cached.
     */
    private void initBanner() {
        adsAdapter = new AdsAdapter(this, listAds, null, 0);
        mBannerVp.setAdapter(adsAdapter);
        mBannerVp.setInterval(20000);
        mBannerVp.startAutoScroll();
        IDoLocation iDoLocation = IdoCache.getLastMyLocation();
        String province = "";
        String city = "";
        String district = "";
        if (iDoLocation != null) {
            province = iDoLocation.province;
            city = iDoLocation.city;
            district = iDoLocation.district;
        }
        initAdsData(province, city);
    }

    /**
     * 获取广告数据
     *
     * @param province
     * @param city
     */
    private void initAdsData(String province, String city) {

        Request request = OtherApi.getAreaAdsRequest(province, city,
                new Response.Listener<BaseResultBean>() {
                    @Override
                    public void onResponse(BaseResultBean response) {
                        if (response.status == 1) {
                            listAds.clear();
                            if (response.data != null) {
                                listAds.addAll(((AreaAds) response.data).city);
                            }
                        } else {
                            listAds.clear();
                        }
                        if (listAds.size() > 0) {
                            mBannerVp.setVisibility(View.VISIBLE);
                            iv_banner_default.setVisibility(View.GONE);
                        } else {
                            iv_banner_default.setVisibility(View.VISIBLE);
                            mBannerVp.setVisibility(View.GONE);
                        }
                        adsAdapter.notifyDataSetChanged();
                    }
                },new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                showToast(VolleyErrorHelper.getErrorType(volleyError,mContext));
            }
        });


        startRequest(request);
    }

    /**
     * Compares the event position with the view's left, top, width and height, edges included; for
     * a view at (0,0) sized 100 by 50, the point (100,50) is inside and (101,50) is not.
     */
    private boolean inRangeOfView(View view, MotionEvent ev) {
        int x = view.getLeft();
        int y = view.getTop();

        if (ev.getX() < x ||
                ev.getX() > (x + view.getWidth()) ||
                ev.getY() < y ||
                ev.getY() > (y + view.getHeight())) {
            return false;
        }
        return true;
    }


    /**
     * Decides which drags move the header and applies each move to the container and the titlebar.
     */
    private TouchInterceptionFrameLayout.TouchInterceptionListener mInterceptionListener = new TouchInterceptionFrameLayout.TouchInterceptionListener() {
        @Override
        public boolean shouldInterceptTouchEvent(MotionEvent ev, boolean moving, float diffX, float diffY) {


            boolean flag_ret = false;
            // A horizontal drag past the slop before any vertical claim, or a touch inside the
            // titlebar, is left to the children, and the method returns false.
            if ((!mScrolled && mSlop < Math.abs(diffX) && Math.abs(diffY) < Math.abs(diffX)) || inRangeOfView(titlebar, ev)) {
                Log.d("inrangeofview", "inrangeofview titlebar");
            } else {
                Log.d("inrangeofview", "outrangeofview titlebar");
                Scrollable scrollable = getCurrentScrollable();
                // With no scrollable page there is nothing to coordinate, so the gesture is not
                // claimed.
                if (scrollable == null) {
                    mScrolled = false;
                } else {
                    int baseHeight = headerView.getHeight();
                    int tabHeight = mSmartTabLayout.getHeight();
                    int translationY = (int) ViewHelper.getTranslationY(mInterceptionLayout);
                    boolean scrollingUp = 0 < diffY;
                    boolean scrollingDown = diffY < 0;
                    // A positive diffY is claimed only when the list is at its top and the
                    // container is partly collapsed, so the header reopens before the list
                    // scrolls.
                    if (scrollingUp) {
                        if (scrollable.getCurrentScrollY() <= 0 && translationY < 0) {
                            mScrolled = true;
                            LogUtils.d("scrollState=up");
                            mLastScrollState = ScrollState.UP;
                            return true;
                        }
                    } else if (scrollingDown) {
                        if (-(baseHeight - tabHeight) < translationY) {
                            mScrolled = true;
                            LogUtils.d("scrollState=down");
                            mLastScrollState = ScrollState.DOWN;
                            return true;
                        }
                    }

                    Log.d("scroll_inter","diffY="+diffY+",translationY="+translationY);

                    // Unclaimed moves record STOP so a release does not snap the header.
                    mScrolled = false;
                    mLastScrollState = ScrollState.STOP;
                    LogUtils.d("scrollState=stop");
                }
            }
            return flag_ret;
        }

        @Override
        public void onDownMotionEvent(MotionEvent ev) {

        }

        // Adds diffY to the current translation and clamps it between -(header minus tab height)
        // and 0; for example a 600 px header, 100 px tabs, current -480 and diffY -40 give -520,
        // clamped to -500. The titlebar gets the opposite translation only while the collapse is
        // smaller than header minus titlebar minus tab height.
        @Override
        public void onMoveMotionEvent(MotionEvent ev, float diffX, float diffY) {
            float translationY = ScrollUtils.getFloat(ViewHelper.getTranslationY(mInterceptionLayout) + diffY, -(headerView.getHeight() - mSmartTabLayout.getHeight()), 0);
            Log.d("scroll_moves", "diffY=" + diffY + ",translationY=" + translationY);
            ViewHelper.setTranslationY(mInterceptionLayout, translationY);
            if (-translationY < headerView.getHeight() - titlebar.getHeight() - mSmartTabLayout.getHeight()) {
                ViewHelper.setTranslationY(titlebar, -translationY);
            }
            // Once moved up, the container's height is raised to the collapse distance plus the
            // screen height so its bottom still reaches the screen edge.
            if (translationY < 0) {
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mInterceptionLayout.getLayoutParams();
                lp.height = (int) (-translationY + getScreenHeight());
                mInterceptionLayout.requestLayout();
            }
            changeRefreshState(translationY);
        }

        @Override
        public void onUpOrCancelMotionEvent(MotionEvent ev) {
            // Resets the claim so the next gesture is judged afresh; releases inside the titlebar
            // skip the snap.
            mScrolled = false;
            if (!inRangeOfView(titlebar, ev)) {
                adjustToolbar(mLastScrollState);
            }
        }
    };


    /**
     * DOWN, recorded for negative diffY, collapses the header and UP expands it; STOP, null or a
     * missing scrollable page leave it unchanged.
     */
    private void adjustToolbar(ScrollState scrollState) {
        int toolbarHeight = titlebar.getHeight();
        final Scrollable scrollable = getCurrentScrollable();
        if (scrollable == null) {
            return;
        }
        if (scrollState == ScrollState.DOWN) {
            LogUtils.d("scrollState=down");
            LogUtils.d("hideToolbar");
            hideToolbar();
        } else if (scrollState == ScrollState.UP) {
            LogUtils.d("scrollState=up");
            LogUtils.d("showToolbar");
            showToolbar();
        }
    }

    /**
     * Both checks use the container translation: at or above 0 counts as shown, at or below
     * -(header minus tab height) as hidden.
     */
    private boolean toolbarIsShown() {
        return ViewHelper.getTranslationY(mInterceptionLayout) >= 0;
    }

    private boolean toolbarIsHidden() {
        return ViewHelper.getTranslationY(mInterceptionLayout) <= -(headerView.getHeight() - mSmartTabLayout.getHeight());
    }

    private void showToolbar() {
        animateToolbar(0);
    }

    private void hideToolbar() {
        animateToolbar(-(headerView.getHeight() - mSmartTabLayout.getHeight()));
    }

    /**
     * Animates the container from its current translation to toY over 200 ms. Each frame repeats
     * the titlebar, height and refresh-state steps of onMoveMotionEvent, and no animator starts
     * when the layout is already at toY.
     */
    private void animateToolbar(final float toY) {
        float layoutTranslationY = ViewHelper.getTranslationY(mInterceptionLayout);
        if (layoutTranslationY != toY) {
            ValueAnimator animator = ValueAnimator.ofFloat(ViewHelper.getTranslationY(mInterceptionLayout), toY).setDuration(200);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float translationY = (Float) animation.getAnimatedValue();
                    ViewHelper.setTranslationY(mInterceptionLayout, translationY);
                    if (-translationY < headerView.getHeight() - titlebar.getHeight() - mSmartTabLayout.getHeight()) {
                        ViewHelper.setTranslationY(titlebar, -translationY);
                    }
                    if (translationY < 0) {
                        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mInterceptionLayout.getLayoutParams();
                        lp.height = (int) (-translationY + getScreenHeight());
                        mInterceptionLayout.requestLayout();
                    }
                    changeRefreshState(translationY);
                }
            });
            animator.start();
        }
    }

    /**
     * A page implementing OnScrollable supplies its scrollable directly. Any other page is cast to
     * BaseViewPagerFragment and its current child is asked instead, so pages must be one of these
     * two kinds; a child without OnScrollable yields null.
     */
    private Scrollable getCurrentScrollable() {
        Fragment fragment = getCurrentFragment();
        Scrollable scrollable = null;
        if (fragment == null) {
            scrollable = null;
        } else {
            if (fragment instanceof BaseTabFragment.OnScrollable) {
                scrollable = ((BaseTabFragment.OnScrollable) fragment).getScrollable();
            } else {
                BaseViewPagerFragment pagerFragment = (BaseViewPagerFragment) fragment;
                fragment = pagerFragment.getCurFragment();
                if (fragment instanceof BaseTabFragment.OnScrollable) {
                    scrollable = ((BaseTabFragment.OnScrollable) fragment).getScrollable();
                }
            }
        }
        return scrollable;
    }

    /**
     * Depends on mTabsAdapter, which initData creates, so it must not be called before initData.
     */
    private Fragment getCurrentFragment() {
        return mTabsAdapter.getItemAt(mViewPager.getCurrentItem());
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Restarts location updates each time the screen returns to the foreground; on first start
        // this follows the request made in initData.
        IdoLocationManager.getInstance().startLocationRequest();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // After a successful send, page 1 is shown and its inner pager moved to its first page.
        // The cast requires page 1 to be a MyOrderFragment, and getCurrentFragment already sees
        // the new page because setCurrentItem runs first.
        super.onActivityResult(requestCode, resultCode, data);
        //发布成功
        if (Activity.RESULT_OK == resultCode && REQUEST_SEND_ORDER == requestCode)
        {
            mViewPager.setCurrentItem(1);
            ((MyOrderFragment)getCurrentFragment()).setCurrentItem(0);
        }
    }

    /**
     * 加载数据
     */

    private void initData()
    {
        if(type == TYPE_SEND)
        {
            mTabs = sendTabs;
        }
        else if (type == TYPE_RECEIVE)
        {
            mTabs = receiverTabs;
        }
        else
        {
            mTabs = sendTabs;
        }

        int tabIndex = 0;
        if (mTabs != null && mTabs.size() > 0) {
            int i = 0;
            for (TabBean tabBean :
                    mTabs) {
                if(tabBean.checked)
                {
                    tabIndex = i;
                }
                i++;
            }
        }
        mTabsAdapter = new ViewPageFragmentAdapter(getSupportFragmentManager(), mViewPager);
        onSetupTabAdapter(mTabsAdapter);
        mSmartTabLayout.setViewPager(mViewPager);
        mViewPager.setCurrentItem(tabIndex);
        initDataFromPush();
        setDeviceNumber();
        checkUpdate();
        IdoLocationManager.getInstance().startLocationRequest();

    }

    /**
     * Adds one page per TabBean, passing the tab name both as the title and as the third argument;
     * with no tabs the adapter stays empty.
     */
    protected void onSetupTabAdapter(ViewPageFragmentAdapter adapter)
    {
        if(mTabs != null && mTabs.size()>0)
        {
            for(TabBean tabBean : mTabs)
            {
                adapter.addTab(tabBean.tabName, tabBean.tabImageSrcId, tabBean.tabName,
                        tabBean.klass, tabBean.args);
            }
        }

    }

    RefreshReceiver mRefreshRecevier;
    /**
     * On each broadcast, calls uploadData on every top-level fragment of the support manager that
     * implements IUploadDataListener; nested child fragments are not visited.
     */
    class RefreshReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            List<Fragment> listFragment = getSupportFragmentManager().getFragments();
            for (Fragment fragment :
                    listFragment) {
                if (fragment != null && fragment instanceof IUploadDataListener) {
                    IUploadDataListener curListener = (IUploadDataListener) fragment;
                    curListener.uploadData();
                }
            }
        }
    }

    /**
     * for interface listeners
     */
    private void changeRefreshState(float translationY) {
        int mBannerHeight = mBannerRl.getHeight() - titlebar.getHeight();
        for (Fragment fragment :
                getSupportFragmentManager().getFragments()) {
            if (fragment != null && fragment instanceof OnChangeRefreshStateWatcher) {
                if (translationY == 0) {
                    ((OnChangeRefreshStateWatcher) fragment).onChangeRefreshState(true);
                } else {
                    ((OnChangeRefreshStateWatcher) fragment).onChangeRefreshState(false);
                }
            }
            if (fragment != null && fragment.getChildFragmentManager().getFragments() != null) {
                for (Fragment fragment1 : fragment.getChildFragmentManager().getFragments()) {
                    if (fragment1 instanceof OnChangeRefreshStateWatcher) {
                        if (translationY == 0) {
                            ((OnChangeRefreshStateWatcher) fragment1).onChangeRefreshState(true);
                        } else {
                            ((OnChangeRefreshStateWatcher) fragment1).onChangeRefreshState(false);
                        }
                    }
                }
            }
        }
    }

    /**
     * Implemented by fragments whose pull-to-refresh must stay off while the header is partly or
     * fully collapsed.
     */
    public interface OnChangeRefreshStateWatcher {
        void onChangeRefreshState(boolean enable);
    }

    /**
     * These ObservableScrollViewCallbacks methods do no work; header movement is driven by
     * mInterceptionListener instead.
     */
    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {

    }

    @Override
    public void onDownMotionEvent() {

    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {
        if (!mScrolled) {
        }
    }
}
