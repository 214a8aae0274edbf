/*
 * Shows a paged, pull-to-refresh list of orders not yet received, fetched for the current account
 * and the last cached location. onCreate binds the views, registers a receiver for the
 * "ido_action_opearate_order" broadcast, sets up the list and its empty view, then starts the
 * first load. Pull-to-refresh, that broadcast and load-more requests all go through loadData. On
 * success, loadData replaces the adapter's data and records the page. The receiver registered in
 * onCreate is unregistered in onDestroy.
 */
package com.lornemex.cn.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.lornemex.cn.R;
import com.lornemex.cn.api.OrderApi;
import com.lornemex.cn.base.IdoBaseActivity;
import com.lornemex.cn.bean.IDoLocation;
import com.lornemex.cn.bean.Order;
import com.lornemex.cn.bean.response.BaseResultBean;
import com.lornemex.cn.config.IdoCache;
import com.lornemex.cn.ui.adapter.ReceiveOrderAdapter;
import com.lornemex.cn.utils.RecyclerUtils;
import com.litesuits.common.utils.DisplayUtil;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import java.util.List;

public class ReceiverOrderActivity extends IdoBaseActivity implements SwipeRefreshLayout.OnRefreshListener, OnMoreListener {
    @InjectView(R.id.backIv)
    ImageView backIv;
    @InjectView(R.id.sendorderRecyclerView)
    SuperRecyclerView sendorderRecyclerView;


    private ReceiveOrderAdapter mAdapter;
    private List<Order> mOrderList;
    private int mPage;

    /**
     * Both stay null when no cached location exists, and are then passed to the order request as
     * null.
     */
    private String lng;//用户所在经度
    private String lat;//用户所在维度


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ido);
        ButterKnife.inject(this);

        // While this activity exists, any broadcast with this action reloads page 1 through
        // RefreshReceiver.
        mRefreshRecevier = new RefreshReceiver();
        IntentFilter intentFilter = new IntentFilter("ido_action_opearate_order");
        registerReceiver(mRefreshRecevier, intentFilter);

        IDoLocation location = IdoCache.getLastMyLocation();

        if (location != null) {
            lat = "" + location.lat;
            lng = "" + location.lng;
        }


        sendorderRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        sendorderRecyclerView.setRefreshingColorResources(android.R.color.holo_orange_light, android.R.color.holo_blue_light,
                android.R.color.holo_green_light, android.R.color.holo_red_light);
        sendorderRecyclerView.setRefreshListener(this);

        mAdapter = new ReceiveOrderAdapter(this);
        sendorderRecyclerView.setAdapter(mAdapter);

        // The position is looked up in the adapter's current list, so a click always opens the
        // order that is shown at that row.
        sendorderRecyclerView.addOnItemTouchListener(new RecyclerUtils.RecyclerItemClickListener(this, new RecyclerUtils.RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Order itemData = mAdapter.getDatas().get(position);
                OrderDetailActivity.startRecevieOrderDetailActivity(mContext, itemData.getOrderid());
            }
        }));

        TextView contentView = (TextView) sendorderRecyclerView.getEmptyView().findViewById(R.id.textView);
        Drawable drawable = getResources().getDrawable(R.drawable.ic_no_data_recevie);
        // setCompoundDrawables draws only within the bounds already set, so they are fixed here at
        // 60dp square; for example, at a density of 2.0 this gives 120 by 120 pixels.
        drawable.setBounds(0, 0, DisplayUtil.dip2px(this, 60), DisplayUtil.dip2px(this, 60));
        contentView.setCompoundDrawables(null, drawable, null, null);
        contentView.setText("主人，对不起，暂时没有新任务哦！\n一会我们再去拯救地球吧~");

        // The progress view stays up until loadData's success or error callback calls
        // showRecycler.
        sendorderRecyclerView.showProgress();
        onRefresh();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(mRefreshRecevier);
        super.onDestroy();
    }

    RefreshReceiver mRefreshRecevier;

    class RefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Posting defers turning on the swipe indicator until the list's message queue runs
            // it, while the reload itself starts at once.
            sendorderRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    sendorderRecyclerView.getSwipeToRefresh().setRefreshing(true);
                }
            });
            onRefresh();
        }
    }

    /**
     * A status of 1 stores page as mPage and replaces the adapter's list with that page's data.
     * Any other status empties the list and leaves mPage unchanged. A network error keeps the old
     * data and only hides the progress view.
     */
    private void loadData(final int page) {
        startRequest(OrderApi.unRecevierOrderListRequest(mAccount.id, lng, lat, page, new Response.Listener<BaseResultBean>() {
            @Override
            public void onResponse(BaseResultBean response) {
                sendorderRecyclerView.showRecycler();

                if (response.status == 1) {
                    mPage = page;
                    mOrderList = (List<Order>) response.data;

                    mAdapter.setDatas(mOrderList);

                } else {
                    mAdapter.getDatas().clear();
                }
                mAdapter.notifyDataSetChanged();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                sendorderRecyclerView.showRecycler();
                mAdapter.notifyDataSetChanged();
            }
        }));
    }

    /**
     * Bound through the view injector's debouncing listener on backIv.
     */
    @OnClick(R.id.backIv)
    public void back(View v) {
        finish();
    }

    @Override
    public void onRefresh() {
        loadData(1);
    }

    @Override
    public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
        // mPage advances only after a successful response, so after page 1 loads this asks for
        // page 2; if that request fails, the next call asks for page 2 again.
        loadData(mPage + 1);
    }
}
