/*
 * Abstract base screen for history-order lists. onCreate builds a pull-to-refresh, load-more list
 * under a title bar, lets the subclass install its adapter, then asks for page 1. Subclasses
 * supply setAdapter, onItemClickAction and loadData. Swipe refresh and uploadData both request
 * page 1, while onMoreAsked requests mPage + 1. mPage is never written here, so paging forward
 * depends on subclasses updating it. refreshData and onChangeRefreshState only touch the swipe
 * layout while the injected list field is non-null, and onDestroy clears that field.
 */
package com.lornemex.cn.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.bingoogolapple.titlebar.BGATitlebar;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.lornemex.cn.R;
import com.lornemex.cn.base.IdoBaseActivity;
import com.lornemex.cn.base.listener.IUploadDataListener;
import com.lornemex.cn.config.IdoCache;
import com.lornemex.cn.utils.RecyclerUtils;
import com.litesuits.android.log.Log;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

/**
 * 历史订单基类
 */
public abstract class HistoryUtils extends IdoBaseActivity implements SwipeRefreshLayout.OnRefreshListener, OnMoreListener, BaseOrderActivity.OnChangeRefreshStateWatcher, IUploadDataListener {

    @InjectView(R.id.histtoryRecyclerView)
    SuperRecyclerView histtoryRecyclerView;
    @InjectView(R.id.title_bar)
    BGATitlebar titleBar;

    protected int mPage;

    @Override
    @Nullable
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        // Must run after setContentView, because the injector searches the content just set. Every
        // later use of titleBar and histtoryRecyclerView depends on it.
        ButterKnife.inject(this);
        Log.e("type---------------"+IdoCache.getTYPE());
        int type = IdoCache.getTYPE();
        if(1==type){
            titleBar.setTitleText("历史订单");
        }else if(2==type){
            titleBar.setTitleText("历史订单");
        }
        histtoryRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        histtoryRecyclerView.setRefreshingColorResources(android.R.color.holo_orange_light, android.R.color.holo_blue_light,
                android.R.color.holo_green_light, android.R.color.holo_red_light);
        histtoryRecyclerView.setRefreshListener(this);
        // Passes 1 as the library's load-more threshold, so onMoreAsked fires when the list
        // scrolls to within that many items of its end.
        histtoryRecyclerView.setupMoreListener(this, 1);
        histtoryRecyclerView.addOnItemTouchListener(new RecyclerUtils.RecyclerItemClickListener(this, new RecyclerUtils.RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                onItemClickAction(view, position);
            }
        }));
        // setAdapter runs before showProgress and the first loadData, so the subclass's adapter is
        // in place before any page can arrive.
        setAdapter();
        histtoryRecyclerView.showProgress();
        histtoryRecyclerView.getRecyclerView().setTouchInterceptionViewGroup((ViewGroup) findViewById(R.id.container));
        // Scroll callbacks are only wired for subclasses that also implement
        // ObservableScrollViewCallbacks; other subclasses get no scroll events.
        if (this instanceof ObservableScrollViewCallbacks) {
            histtoryRecyclerView.getRecyclerView().setScrollViewCallbacks((ObservableScrollViewCallbacks) this);
        }

        loadData(1);
    }

    public abstract void setAdapter();

    public abstract void onItemClickAction(View view, int position);

    public void refreshData() {
        if (histtoryRecyclerView != null) {
            // Posted to the swipe layout rather than set directly, so the spinner change runs
            // later on the UI thread. It only shows the spinner and does not call onRefresh or
            // loadData.
            histtoryRecyclerView.getSwipeToRefresh().post(new Runnable() {
                @Override
                public void run() {
                    histtoryRecyclerView.getSwipeToRefresh().setRefreshing(true);
                }
            });
        }
    }

    public abstract void loadData(final int page);

    @Override
    public void onMoreAsked(int numberOfItems, int numberBeforeMore, int currentItemPos) {
        loadData(mPage + 1);
    }

    @Override
    public void onRefresh() {
        loadData(1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the injected fields; after this the null checks in refreshData and
        // onChangeRefreshState make both methods do nothing.
        ButterKnife.reset(this);
    }

    @Override
    public void onChangeRefreshState(boolean canRefresh) {
        // Lets a host turn pull-to-refresh on or off while the list is bound; loading more is
        // unaffected.
        if (histtoryRecyclerView != null) {
            histtoryRecyclerView.getSwipeToRefresh().setEnabled(canRefresh);
        }
    }

    @Override
    public void uploadData() {
       loadData(1);
    }
}
