/*
 * Base fragment for an order-history list: it inflates a screen with three filter tabs and a
 * pull-to-refresh list, and sends every load through the abstract loadData. Tab taps,
 * pull-to-refresh, the upload callback and the first display all ask for page 1 with the current
 * tab value in typeAsk. Scrolling to the end asks for mPage + 1, and subclasses record in mPage
 * the page they last loaded. onCreateView calls setAdapter before the first loadData, so a
 * subclass adapter exists before any response arrives. Item taps go through a touch listener to
 * onItemClickAction.
 */
package com.lornemex.cn.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bingoogolapple.titlebar.BGATitlebar;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.lornemex.cn.R;
import com.lornemex.cn.base.IdoBaseFragment;
import com.lornemex.cn.base.listener.IUploadDataListener;
import com.lornemex.cn.config.IdoCache;
import com.lornemex.cn.utils.RecyclerUtils;
import com.litesuits.android.log.Log;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

public abstract class HistoryFrgUtils extends IdoBaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        OnMoreListener, BaseOrderActivity.OnChangeRefreshStateWatcher, IUploadDataListener {


     /**
      * Package-visible so that subclasses in this package can switch it between progress and list
      * and read its empty view.
      */
     SuperRecyclerView histtoryRecyclerView;
    BGATitlebar titleBar;
    public LinearLayout his_ll;
    public TextView tv1;
    public TextView tv2;
    public TextView tv3;
    /**
     * Last page loaded successfully; subclasses set it in their response handlers and onMoreAsked
     * asks for the page after it.
     */
    protected int mPage = 1;//加载页面
    /**
     * Selected filter tab, 1 to 3, set by the tab click handlers and passed to every loadData call
     * made here.
     */
    public int typeAsk = 1;

    /**
     * Called once from onCreateView after the views are bound; it must create the adapter and
     * attach it to histtoryRecyclerView, because the load callbacks use that adapter.
     */
    public abstract void setAdapter();


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_history, null);
        histtoryRecyclerView = (SuperRecyclerView) view.findViewById(R.id.histtoryRecyclerView);
        titleBar = (BGATitlebar) view.findViewById(R.id.title_bar);
        his_ll = (LinearLayout) view.findViewById(R.id.his_ll);
        tv1 = (TextView) view.findViewById(R.id.tv1);
        tv2 = (TextView) view.findViewById(R.id.tv2);
        tv3 = (TextView) view.findViewById(R.id.tv3);
        // Each tab handler follows the same pattern: store its number in typeAsk, give its own tab
        // the orange background and white text, reset the other two to the plain background and
        // black text, then reload from page 1.
        tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                typeAsk = 1;
                tv1.setBackgroundResource(R.drawable.shap_orange);
                tv2.setBackgroundResource(R.drawable.biaoqian);
                tv3.setBackgroundResource(R.drawable.biaoqian);
                tv1.setTextColor(getResources().getColor(R.color.white));
                tv2.setTextColor(getResources().getColor(R.color.black));
                tv3.setTextColor(getResources().getColor(R.color.black));
                loadData(1, typeAsk);
            }
        });
        tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                typeAsk = 2;
                tv1.setBackgroundResource(R.drawable.biaoqian);
                tv2.setBackgroundResource(R.drawable.shap_orange);
                tv3.setBackgroundResource(R.drawable.biaoqian);
                tv1.setTextColor(getResources().getColor(R.color.black));
                tv2.setTextColor(getResources().getColor(R.color.white));
                tv3.setTextColor(getResources().getColor(R.color.black));
                loadData(1, typeAsk);
            }
        });
        tv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                typeAsk = 3;
                tv1.setBackgroundResource(R.drawable.biaoqian);
                tv2.setBackgroundResource(R.drawable.biaoqian);
                tv3.setBackgroundResource(R.drawable.shap_orange);
                tv1.setTextColor(getResources().getColor(R.color.black));
                tv2.setTextColor(getResources().getColor(R.color.black));
                tv3.setTextColor(getResources().getColor(R.color.white));
                loadData(1, typeAsk);
            }
        });
        Log.e("type---------------" + IdoCache.getTYPE());

        // Types 1 and 2 both get the same title; any other value leaves the title text from the
        // layout unchanged.
        int type = IdoCache.getTYPE();
        if (1 == type) {
            titleBar.setTitleText("历史订单");
        } else if (2 == type) {
            titleBar.setTitleText("历史订单");
        }

        histtoryRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        histtoryRecyclerView.setRefreshingColorResources(android.R.color.holo_orange_light,
                android.R.color.holo_blue_light,
                android.R.color.holo_green_light,
                android.R.color.holo_red_light);

        histtoryRecyclerView.setRefreshListener(this);

        // Makes SuperRecyclerView call onMoreAsked when scrolling nears the end of the list, which
        // drives paging.
        histtoryRecyclerView.setupMoreListener(this, 1);

        // Item taps are detected by a touch listener on the list rather than by the adapter, and
        // only the position is forwarded.
        histtoryRecyclerView.addOnItemTouchListener(new RecyclerUtils.RecyclerItemClickListener(getActivity(),
                new RecyclerUtils.RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        onItemClickAction(view, position);
                    }
                }));
        setAdapter();

        // The progress view stays up until a subclass response or error handler calls
        // showRecycler.
        histtoryRecyclerView.showProgress();

        // Gives the host activity's container view the chance to take over touch events while the
        // list scrolls.
        histtoryRecyclerView.getRecyclerView().setTouchInterceptionViewGroup(
                (ViewGroup) getActivity().findViewById(R.id.container));
        // Scroll callbacks are forwarded only when the host activity implements them; otherwise
        // nothing is set.
        if (getActivity() instanceof ObservableScrollViewCallbacks) {
            histtoryRecyclerView.getRecyclerView().setScrollViewCallbacks((ObservableScrollViewCallbacks) getActivity());
        }


        loadData(1, typeAsk);
        return view;
    }


    /**
     * Shows the refresh spinner from outside the fragment; posting to the swipe layout defers the
     * call until its message queue runs, and the null check covers calls made before onCreateView
     * has bound the list.
     */
    public void refreshData() {
        if (histtoryRecyclerView != null) {
            histtoryRecyclerView.getSwipeToRefresh().post(new Runnable() {
                @Override
                public void run() {
                    histtoryRecyclerView.getSwipeToRefresh().setRefreshing(true);
                }
            });
        }
    }

    /**
     * The paging arguments are ignored; the next page is always mPage + 1, e.g. after page 2
     * loads, scrolling to the end requests page 3.
     */
    @Override
    public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
        loadData(mPage + 1, typeAsk);
        Log.w("gfg","sd"+mPage);
    }

    @Override
    public void onRefresh() {
        Log.w("ttt","ttt"+typeAsk);
        loadData(1,typeAsk);
    }

    /**
     * Turns the pull-to-refresh gesture on or off; it does nothing if the view has not been
     * created yet.
     */
    @Override
    public void onChangeRefreshState(boolean changeState) {
        if (histtoryRecyclerView != null) {
            histtoryRecyclerView.getSwipeToRefresh().setEnabled(changeState);
        }
    }

    @Override
    public void uploadData() {
        loadData(1, typeAsk);
    }

    /**
     * Subclass contract: page 1 replaces the list and a later page appends to it, and on success
     * the subclass stores the loaded page in mPage.
     */
    public abstract void loadData(int page, int typeAsk);


    /**
     * The position is the list position reported by the touch listener; subclasses use it as an
     * index into their adapter data.
     */
    public abstract void onItemClickAction(View item, int position);
}
