/*
 * Shows nearby orders that have not been taken yet, with today's count and income above the list
 * and an ad banner chosen by location. onCreateView binds the views, registers a receiver for
 * order broadcasts and reads the last cached location into lat and lng. It then starts three
 * requests: the first order page, today's figures and the banner. loadData is the one path into
 * the list: pull-to-refresh, the broadcast, onResume and uploadData ask for page 1, and scrolling
 * to the end asks for the page after mPage.
 */
package com.lornemex.cn.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.AuthFailureError;
import com.android.volley.error.VolleyError;
import com.android.volley.error.VolleyErrorHelper;
import com.android.volley.request.StringRequest;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.Scrollable;
import com.google.gson.Gson;
import com.lornemex.cn.R;
import com.lornemex.cn.api.OrderApi;
import com.lornemex.cn.api.UserApi;
import com.lornemex.cn.base.BaseTabFragment;
import com.lornemex.cn.base.IdoBaseFragment;
import com.lornemex.cn.base.listener.IUploadDataListener;
import com.lornemex.cn.bean.AdItem;
import com.lornemex.cn.bean.BannerInfo;
import com.lornemex.cn.bean.BannerRes;
import com.lornemex.cn.bean.IDoLocation;
import com.lornemex.cn.bean.Order;
import com.lornemex.cn.bean.TodayInfo;
import com.lornemex.cn.bean.response.BaseResultBean;
import com.lornemex.cn.config.IdoCache;
import com.lornemex.cn.ui.AccountActivity1_qiang;
import com.lornemex.cn.ui.BaseOrderActivity;
import com.lornemex.cn.ui.OrderDetailActivity;
import com.lornemex.cn.ui.ReceiveOrderSettingActivity;
import com.lornemex.cn.ui.adapter.AdsAdapter;
import com.lornemex.cn.ui.adapter.ReceiveOrderAdapter;
import com.lornemex.cn.utils.RecyclerUtils;
import com.lornemex.cn.utils.ViewUtils;
import com.litesuits.android.log.Log;
import com.litesuits.common.utils.DisplayUtil;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NearbyOrderFragment extends IdoBaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseOrderActivity.OnChangeRefreshStateWatcher, OnMoreListener, BaseTabFragment.OnScrollable, IUploadDataListener {

    /**
     * Created and registered in onCreateView and unregistered in onDestroyView, so its lifetime
     * follows the fragment's view.
     */
    RefreshReceiver mRefreshRecevier;
    /**
     * Last page that loaded successfully. It starts at 0 and is set only on a successful reply, so
     * a failed load-more is retried with the same page number.
     */
    private int mPage;
    @InjectView(R.id.sendorderRecyclerView)
    SuperRecyclerView sendorderRecyclerView;
    @InjectView(R.id.tv_receiver_setting)
    TextView receiver_setting;
    @InjectView(R.id.tv_recevierorder_num)
    TextView tvSendOrderNum;
    @InjectView(R.id.tv_money)
    TextView tvMoney;
    @InjectView(R.id.tv_complain_num)
    TextView tvComplainNum;
    @InjectView(R.id.title_qiang_rl)
    RelativeLayout title_qiang_rl;
    @InjectView(R.id.center_img)
    ImageView center_img;
    /**
     * Cached coordinates as text, sent with every order-list request; they stay null when no
     * location has been cached.
     */
    private String lat;
    private String lng;
    View view;

    /**
     * Holds the order list. loadData changes its data list in place and then calls
     * notifyDataSetChanged, and item taps read from that same list.
     */
    private ReceiveOrderAdapter mAdapter;
    @InjectView(R.id.center_ll)
    LinearLayout center_ll;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so no container applies layout params to the root layout.
        view = inflater.inflate(R.layout.fragment_nearbyorder, null);
        ButterKnife.inject(this, view);
        // Fills the three header labels with a count and income of 0, so they are not blank before
        // getTodayInfo replies.
        initView("0", "0");
        mRefreshRecevier = new RefreshReceiver();
        // Any broadcast with this exact action makes RefreshReceiver reload page 1.
        IntentFilter intentFilter = new IntentFilter("ido_action_opearate_order");
        getActivity().registerReceiver(mRefreshRecevier, intentFilter);

        // The location is read only here, so a location cached later does not reach the order list
        // until the view is created again.
        IDoLocation location = IdoCache.getLastMyLocation();
        if (location != null) {
            lat = location.lat + "";
            lng = location.lng + "";
        }
        sendorderRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        sendorderRecyclerView.setRefreshingColorResources(android.R.color.holo_orange_light, android.R.color.holo_blue_light,
                android.R.color.holo_green_light, android.R.color.holo_red_light);
        sendorderRecyclerView.setRefreshListener(this);
        sendorderRecyclerView.setOnMoreListener(this);
        mAdapter = new ReceiveOrderAdapter(getActivity());
        sendorderRecyclerView.setAdapter(mAdapter);
        // A tap opens the detail screen for the order at that adapter position, taking its id from
        // the adapter's data list.
        sendorderRecyclerView.addOnItemTouchListener(new RecyclerUtils.RecyclerItemClickListener(getActivity(), new RecyclerUtils.RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Order itemData = mAdapter.getDatas().get(position);
                OrderDetailActivity.startRecevieOrderDetailActivity(getActivity(), itemData.getOrderid());
            }
        }));
        // Lets the activity's container take over touch scrolling. If the activity implements the
        // scroll callbacks, the list also reports its scrolling to it.
        sendorderRecyclerView.getRecyclerView().setTouchInterceptionViewGroup((ViewGroup) getActivity().findViewById(R.id.container));
        if (getActivity() instanceof ObservableScrollViewCallbacks) {
            sendorderRecyclerView.getRecyclerView().setScrollViewCallbacks((ObservableScrollViewCallbacks) getActivity());
        }
        // The list's empty view gets its text and a 60dp square top icon. setBounds is needed
        // because setCompoundDrawables draws with the bounds already set, unlike the
        // WithIntrinsicBounds variant.
        TextView contentView = ((TextView) sendorderRecyclerView.getEmptyView().findViewById(R.id.textView));
        contentView.setText("暂无新订单");
        Drawable topDrawable = getResources().getDrawable(R.drawable.ic_no_data_nearby);
        topDrawable.setBounds(0, 0, DisplayUtil.dip2px(getActivity(), 60), DisplayUtil.dip2px(getActivity(), 60));
        contentView.setCompoundDrawables(null, topDrawable, null, null);
        // The progress view stays until the first reply, because loadData calls showRecycler on
        // success and on error alike.
        sendorderRecyclerView.showProgress();
        onRefresh();
        // The default banner image stays visible until parseJson receives a reply with data, which
        // hides it and shows the pager.
        mBannerVp = (AutoScrollViewPager) view.findViewById(R.id.vp_banner);
        iv_banner_default = (ImageView)view.findViewById(R.id.iv_banner_default);
        iv_banner_default.setVisibility(View.VISIBLE);
        initBanner();
        getTodayInfo();
        // The centre block is wired here by hand; the injector only binds it as a field.
        center_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent_ac = new Intent(getActivity(), AccountActivity1_qiang.class);
                startActivity(intent_ac);
            }
        });
        return view;
    }

    /**
     * Asks for today's count and income for the logged-in account and redraws the header with them
     * when the status is 1. Any other status, or a network error, leaves the header as it was.
     */
    private void getTodayInfo() {
        Request request = UserApi.getTodayInfo(mAccount.id, new Response.Listener<BaseResultBean<TodayInfo>>() {
            @Override
            public void onResponse(BaseResultBean<TodayInfo> response) {
                if (response.status == 1) {
                    TodayInfo todayInfo = response.data;
                    initView(todayInfo.todayCount,todayInfo.todayIncome);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        startRequest(request);
    }

    /**
     * Builds three labels, each a title span, a line break and a value. The count is followed by
     * the getCi span, and the income is preceded by the getMoney span. A null income is shown as
     * 0, while a null count is passed on to getOrderNumSpan as it is.
     */
    private void initView(String todayCount,String todayIncome)
    {
        if (todayIncome == null) {
            todayIncome = "0";
        }

        SpannableStringBuilder sendOrderBuilder = new SpannableStringBuilder();
        sendOrderBuilder.append(ViewUtils.getOrderTypeSpan(getActivity(), "今日救驾"));
        sendOrderBuilder.append("\n");
        sendOrderBuilder.append(ViewUtils.getOrderNumSpan(getActivity(), todayCount));
        sendOrderBuilder.append(ViewUtils.getCi(getActivity()));
        tvSendOrderNum.setText(sendOrderBuilder);

        SpannableStringBuilder recevierOrderBuilder = new SpannableStringBuilder();
        recevierOrderBuilder.append(ViewUtils.getOrderTypeSpan(getActivity(), "今日收入"));
        recevierOrderBuilder.append("\n");
        recevierOrderBuilder.append(ViewUtils.getMoney(getActivity()));
        recevierOrderBuilder.append(ViewUtils.getOrderNumSpan(getActivity(), todayIncome));
        tvMoney.setText(recevierOrderBuilder);

        SpannableStringBuilder complainBuilder = new SpannableStringBuilder();
        // The missed-orders label has only a title; taps on it go to tv_complain_num.
        complainBuilder.append(ViewUtils.getOrderTypeSpan(getActivity(), "错过的\n订单"));
        tvComplainNum.setText(complainBuilder);
        title_qiang_rl.setBackgroundResource(R.color.rece_order);
    }
    private AutoScrollViewPager mBannerVp;

    private AdsAdapter adsAdapter;
    private List<AdItem> listAds = new ArrayList<AdItem>();
    private List<BannerInfo> bannerinfo = new ArrayList<BannerInfo>();
    private ImageView iv_banner_default;


    /**
     * Filled by askBanner from the cached location. An empty province or city is sent as "1";
     * district is only logged.
     */
    private String district = "", province = "", city = "";

    /**
     * Shows the pager with an empty adapter first, auto-scrolling every 7000 ms. It then takes the
     * district from the last own location and asks for banner data.
     */
    private void initBanner() {

        adsAdapter = new AdsAdapter(getActivity(), listAds, bannerinfo, 1);

        mBannerVp.setAdapter(adsAdapter);

        mBannerVp.setInterval(7000);
        mBannerVp.startAutoScroll();

        IDoLocation iDoLocation = IdoCache.getLastMyLocation();
        if (iDoLocation != null) {
            String province = iDoLocation.province;
            String city = iDoLocation.city;
            district = iDoLocation.district;
        }
        askBanner();

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unregisterReceiver runs only while an activity is attached, and removes the receiver
        // registered in onCreateView.
        if (getActivity() != null) {
            getActivity().unregisterReceiver(mRefreshRecevier);
        }
    }

    @Override
    public Scrollable getScrollable() {
        return sendorderRecyclerView != null ? sendorderRecyclerView.getRecyclerView() : null;
    }

    @Override
    public void onChangeRefreshState(boolean canRefresh) {
        if (sendorderRecyclerView != null) {
            sendorderRecyclerView.getSwipeToRefresh().setEnabled(canRefresh);
        }
    }

    @Override
    public void uploadData() {
        loadData(1);
    }

    /**
     * Requests one page of orders near lat/lng and merges it into the adapter. Page 1 clears the
     * list first and later pages append. A page with fewer than 15 orders turns load-more off. For
     * example, a page-3 reply of 9 orders is appended, sets mPage to 3 and stops further
     * load-more. Nothing is requested while mAccount is null.
     */
    private void loadData(final int page) {

        if (mAccount != null) {
            Request request = OrderApi.unRecevierOrderListRequest(mAccount.id, lng, lat, page, new Response.Listener<BaseResultBean<List<Order>>>() {
                @Override
                public void onResponse(BaseResultBean<List<Order>> response) {
                    // The progress view gives way to the list on every reply, whatever its status.
                    sendorderRecyclerView.showRecycler();
                    if (response.status == 1) {
                        // Clearing inside the callback rather than before the request keeps the
                        // old orders on screen until the new page arrives.
                        if (page == 1) {
                            mAdapter.getDatas().clear();
                        }
                        List<Order> orders = response.data;
                        // mPage moves only here, so the next load-more asks for the page after
                        // this one.
                        mPage = page;
                        mAdapter.getDatas().addAll(orders);
                        if (orders.size() < 15) {
                            sendorderRecyclerView.setCanLoadMore(false);
                        } else {
                            sendorderRecyclerView.setCanLoadMore(true);
                        }
                    } else {
                        // On a status other than 1, the server's info text is shown and the list
                        // data is left unchanged.
                        showToast(response.info);
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On a network error the list keeps its data and a toast shows the error type.
                    showToast(VolleyErrorHelper.getErrorType(error, getActivity()));
                    sendorderRecyclerView.showRecycler();
                    mAdapter.notifyDataSetChanged();
                }
            });
            startRequest(request);
        }
    }


    @Override
    public void onRefresh() {
        loadData(1);
    }

    @Override
    public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
        loadData(mPage + 1);
    }


    @OnClick(R.id.tv_receiver_setting)
    public void receiverSetting(View view) {
        Intent intent = new Intent(getActivity(), ReceiveOrderSettingActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.tv_complain_num)
    public void tv_complain_num(View view) {
        // The missed orders are the third page of the main screen's 已抢订单 tab.
        FragmentActivity activity = getActivity();
        activity.findViewById(R.id.yiqiang).performClick();
        // The transaction started by the first click is run now, so the tab's fragment and its
        // c_rl view exist before the second click.
        activity.getSupportFragmentManager().executePendingTransactions();
        activity.findViewById(R.id.c_rl).performClick();
    }

    /**
     * Shows the refresh spinner and reloads page 1 whenever the order broadcast arrives, but only
     * once the list is bound.
     */
    class RefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (sendorderRecyclerView != null) {
                // The spinner is switched on through a posted Runnable, while the reload starts at
                // once.
                sendorderRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        sendorderRecyclerView.getSwipeToRefresh().setRefreshing(true);
                    }
                });
                onRefresh();
            }

        }
    }

    /**
     * Builds the ad query from the last order location, or from the last own location if none is
     * cached. A missing province or city is sent as "1", and type is always "2". The reply goes to
     * parseJson, and a failure shows a toast.
     */
    private void askBanner() {
        IDoLocation iDoLocation = IdoCache.getLastOrderLocation();
        if (iDoLocation == null) {
            iDoLocation = IdoCache.getLastMyLocation();
        }


        if (iDoLocation != null) {
            province = iDoLocation.province;
            city = iDoLocation.city;
            Log.w("aszq", "aszq" + province + "  " + city + "  " + district);
        }

        // Final so the anonymous request's getParams can return it as the form body of the POST.
        final Map<String, String> map = new HashMap<String, String>();

        if (!TextUtils.isEmpty(province)) {
            map.put("provincename", province);
        } else {
            map.put("provincename", "1");
        }
        if (!TextUtils.isEmpty(city)) {
            map.put("cityname", city);
        } else {
            map.put("cityname", "1");
        }
        map.put("type", "2");

        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                "http://api.adhost.example/?action=adarea",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        Log.w("TAGss", s);
                        parseJson(s);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Toast.makeText(getActivity(), "访问失败", Toast.LENGTH_SHORT).show();
                    }
                }) {
            //在这里设置需要post的参数
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return map;
            }
        };

        // On the shared queue, and cancelled when this fragment is destroyed, so no answer
        // arrives after it has left its activity.
        startRequest(stringRequest);
    }

    /**
     * Rebuilds the banner from the reply. Entries without an image are skipped, and listAds and
     * bannerinfo are filled together, so index i in each refers to the same ad. For example, three
     * entries where the second has no image give two slides. The pager then gets a new adapter in
     * place of the one from initBanner.
     */
    private void parseJson(String s) {
        Gson g = new Gson();
        BannerRes info = g.fromJson(s, BannerRes.class);
        // A reply without a data list (or an empty body) keeps the banner as it is.
        if (info == null || info.data == null) {
            return;
        }
        listAds.clear();
        bannerinfo.clear();
        for (int i = 0; i < info.data.size(); i++) {
            if (!TextUtils.isEmpty(info.data.get(i).img)) {
                AdItem adDomain = new AdItem();
                adDomain.setImg(info.data.get(i).img);

                listAds.add(adDomain);
                bannerinfo.add(info.data.get(i));
            }
        }
        mBannerVp.setVisibility(View.VISIBLE);
        iv_banner_default.setVisibility(View.GONE);
        adsAdapter = new AdsAdapter(getActivity(), listAds, bannerinfo, 1);
        mBannerVp.setAdapter(adsAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        loadData(1);
    }
}
