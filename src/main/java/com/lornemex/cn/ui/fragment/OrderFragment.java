/*
 * Base for the order list screens. It builds a list with pull-to-refresh and load-more, and leaves
 * the adapter, item taps and the actual page request to subclasses through setAdapter,
 * onItemClickAction and loadData. onCreateView registers a receiver for the push-order broadcast,
 * wires the list and asks for page 1. Refresh, the broadcast and uploadData also ask for page 1,
 * and load-more asks for mPage + 1. mPage is only read in this class, so a subclass's loadData has
 * to set it.
 */
package com.lornemex.cn.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.Scrollable;
import com.lornemex.cn.R;
import com.lornemex.cn.base.BaseTabFragment;
import com.lornemex.cn.base.IdoBaseFragment;
import com.lornemex.cn.base.listener.IUploadDataListener;
import com.lornemex.cn.config.IdoCache;
import com.lornemex.cn.ui.BaseOrderActivity;
import com.lornemex.cn.utils.RecyclerUtils;
import com.litesuits.android.log.Log;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

/**
 * 抢单或者呼单界面
 */
public abstract class OrderFragment extends IdoBaseFragment implements SwipeRefreshLayout.OnRefreshListener, OnMoreListener, BaseOrderActivity.OnChangeRefreshStateWatcher, BaseTabFragment.OnScrollable, IUploadDataListener {

    /**
     * Found with findViewById rather than injected, so it is set only once onCreateView has run.
     */
    SuperRecyclerView orderRecyclerView;

    protected int mPage;
    RelativeLayout title_rl;

    PushOrderReceiver mRefreshRecevier;
    /**
     * Action of the broadcast that makes each registered order list reload; a sender must use this
     * exact string.
     */
    public final static String ACTION_PUSH_ORDER = "ido_action_pushorder";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_order, null);

        Log.e("type---------------" + IdoCache.getTYPE());

        orderRecyclerView = (SuperRecyclerView) view.findViewById(R.id.orderRecyclerView);
        mRefreshRecevier = new PushOrderReceiver();
        IntentFilter intentFilter = new IntentFilter(ACTION_PUSH_ORDER);
        // Registered on each view creation and unregistered in onDestroyView.
        getActivity().registerReceiver(mRefreshRecevier, intentFilter);
        orderRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        orderRecyclerView.setRefreshingColorResources(android.R.color.holo_orange_light, android.R.color.holo_blue_light,
                android.R.color.holo_green_light, android.R.color.holo_red_light);
        orderRecyclerView.setRefreshListener(this);
        // Asks for more when the list is within 1 item of its end.
        orderRecyclerView.setupMoreListener(this, 1);
        orderRecyclerView.addOnItemTouchListener(new RecyclerUtils.RecyclerItemClickListener(getActivity(), new RecyclerUtils.RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                onItemClickAction(view, position);
            }
        }));
        // Subclasses attach their adapter here, after the listeners are set and before the first
        // load.
        setAdapter();

        orderRecyclerView.showProgress();
        orderRecyclerView.getRecyclerView().setTouchInterceptionViewGroup((ViewGroup) getActivity().findViewById(R.id.container));
        if (getActivity() instanceof ObservableScrollViewCallbacks) {
            orderRecyclerView.getRecyclerView().setScrollViewCallbacks((ObservableScrollViewCallbacks) getActivity());
        }


        // The first page is requested only after setAdapter, so the reply can fill an adapter that
        // already exists.
        loadData(1);
        return view;
    }



    public abstract void setAdapter();
    public abstract void onItemClickAction(View view, int position);

    /**
     * Only shows the refresh spinner, by posting to the SwipeRefreshLayout; it does not start a
     * load itself.
     */
    public void refreshData() {
        if (orderRecyclerView != null) {
            orderRecyclerView.getSwipeToRefresh().post(new Runnable() {
                @Override
                public void run() {
                    orderRecyclerView.getSwipeToRefresh().setRefreshing(true);
                }
            });

        }
    }

    @Override
    public Scrollable getScrollable() {
        return orderRecyclerView != null ? orderRecyclerView.getRecyclerView() : null;
    }

    @Override
    public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
        // mPage is not changed here, so a second call that comes before the reply asks for the
        // same page again.
        loadData(mPage + 1);

        Log.w("mPage","mPage"+mPage);
    }

    @Override
    public void onRefresh() {
        loadData(1);
    }


    public abstract void loadData(final int page);

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the receiver registered in onCreateView and clears any injected views, so the
        // next onCreateView starts with a fresh receiver.
        getActivity().unregisterReceiver(mRefreshRecevier);
        ButterKnife.reset(this);
    }

    @Override
    public void onChangeRefreshState(boolean canRefresh) {
        if (orderRecyclerView != null) {
            orderRecyclerView.getSwipeToRefresh().setEnabled(canRefresh);
        }
    }


    /**
     * Shows the spinner and reloads page 1 when the push-order broadcast arrives, but only once
     * the list exists.
     */
    class PushOrderReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            Log.e("----OrderFragment----", "刷新");
            if (orderRecyclerView != null) {
                orderRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        orderRecyclerView.getSwipeToRefresh().setRefreshing(true);
                    }
                });
                onRefresh();
            }
        }
    }
    @Override
    public void uploadData() {
        // Reloads page 1, the same as a pull-to-refresh.
        loadData(1);
    }

}
