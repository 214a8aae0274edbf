/*
 * Shows a paged, pull-to-refresh list of rating records for the current account, asked for the
 * counterpart of the cached user type. onCreateView injects the title bar, builds the list, empty
 * view and adapter, then calls onRefresh to load page 1. Swipe refresh and uploadData both reload
 * page 1, while the load-more callback asks for mPage + 1. Each successful response replaces the
 * data (page 1) or appends to it, records the page, and decides from the page size whether more
 * may load. getScrollable hands the inner recycler view to the tab container once the view exists.
 */
package com.lornemex.cn.ui.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.bingoogolapple.titlebar.BGATitlebar;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.android.volley.error.VolleyErrorHelper;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.Scrollable;
import com.lornemex.cn.R;
import com.lornemex.cn.api.UserApi;
import com.lornemex.cn.base.BaseTabFragment;
import com.lornemex.cn.base.IdoBaseFragment;
import com.lornemex.cn.base.listener.IUploadDataListener;
import com.lornemex.cn.bean.AssessRecordBean;
import com.lornemex.cn.bean.response.BaseResultBean;
import com.lornemex.cn.config.IdoCache;
import com.lornemex.cn.ui.adapter.AssessRecordAdapter;
import com.lornemex.cn.utils.RecyclerUtils;
import com.litesuits.android.log.Log;
import com.litesuits.common.utils.DisplayUtil;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import java.util.List;

public class MyCommentRecordFragment1 extends IdoBaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseTabFragment.OnScrollable, IUploadDataListener, OnMoreListener {
    /**
     * Overwritten from IdoCache in onCreateView; the initial 1 only holds before that.
     */
    private int type = 1;
    /**
     * Last page loaded with status 1; a failed load-more leaves it alone, so the next attempt asks
     * for the same page again.
     */
    private int mPage = 1;
    private AssessRecordAdapter mAdapter;
    @InjectView(R.id.title_bar)
    BGATitlebar titleBar;
    /**
     * Found by hand rather than injected, so it stays null until onCreateView runs, which
     * getScrollable checks.
     */
    SuperRecyclerView recyclerView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mycommentrecord1, null);
        // Must run before titleBar is used below.
        ButterKnife.inject(this, view);
        // The type read from IdoCache decides the title. The adapter and every request take the
        // other role (3 - type), whose ratings of you these are. Type 2 keeps the left title
        // button, and every other value hides it.
        type = IdoCache.getTYPE();
        if (2 == type) {
            titleBar.setTitleText("主公对您的评价");
        } else {
            titleBar.setTitleText("大侠对您的评价");
            titleBar.getLeftCtv().setVisibility(View.GONE);
        }
        Log.w("typef","typef"+type);
        recyclerView = (SuperRecyclerView) view.findViewById(R.id.recyclerView);
        TextView ctextView = ((TextView) recyclerView.getEmptyView().findViewById(R.id.textView));
        Drawable drawable = getResources().getDrawable(R.drawable.ic_no_data_recevie1);
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to 60dp
        // square first.
        drawable.setBounds(0, 0, DisplayUtil.dip2px(getActivity(), 60), DisplayUtil.dip2px(getActivity(), 60));
        ctextView.setCompoundDrawables(null, drawable, null, null);
        ctextView.setText("暂无评价");
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setRefreshingColorResources(android.R.color.holo_orange_light, android.R.color.holo_blue_light,
                android.R.color.holo_green_light, android.R.color.holo_red_light);
        recyclerView.setRefreshListener(this);
        // The 1 is the library's threshold of remaining items before onMoreAsked is called.
        recyclerView.setupMoreListener(this, 1);
        recyclerView.addOnItemTouchListener(new RecyclerUtils.RecyclerItemClickListener(getActivity(), new RecyclerUtils.RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
            }
        }));
        mAdapter = new AssessRecordAdapter(3 - type);
        recyclerView.setAdapter(mAdapter);
        recyclerView.getRecyclerView().setTouchInterceptionViewGroup((ViewGroup) getActivity().findViewById(R.id.container));
        if (getActivity() instanceof ObservableScrollViewCallbacks) {
            recyclerView.getRecyclerView().setScrollViewCallbacks((ObservableScrollViewCallbacks) getActivity());
        }
        // Initial load, same path as a swipe refresh.
        onRefresh();
        return view;
    }

    private void loadData(final int page) {
        // Without an account nothing is requested and the list keeps its current state.
        if (mAccount != null) {
            Log.e("------------", mAccount.id + "==========" + type);
            // With type 2 this asks for role 1's records, and with type 1 for role 2's.
            Request request = UserApi.assessRecordRequest(3 - type, mAccount.id, page,

                    new Response.Listener<BaseResultBean>() {
                        @Override
                        public void onResponse(BaseResultBean response) {
                            // Ends the refreshing or loading state on success; the error path does
                            // the same.
                            recyclerView.showRecycler();
                            if (response != null) {
                                if (response.status == 1) {
                                    // Page 1 replaces the list, so a refresh does not duplicate
                                    // items.
                                    if (page == 1) {
                                        mAdapter.getDatas().clear();
                                    }
                                    List<AssessRecordBean> orders = (List<AssessRecordBean>) response.data;
                                    mPage = page;
                                    mAdapter.getDatas().addAll(orders);
                                    // a page shorter than 15 items is the last one
                                    if (orders.size() < 15) {
                                        // Example: a page of 15 items keeps loading on, so the
                                        // next scroll asks for mPage + 1; a page of 7 stops
                                        // further requests.
                                        recyclerView.setCanLoadMore(false);
                                    } else {
                                        recyclerView.setCanLoadMore(true);
                                    }
                                } else {
                                    // Other statuses show the server message and keep the existing
                                    // items and page.
                                    showToast(response.info);
                                }
                                mAdapter.notifyDataSetChanged();
                            } else {
                                showToast("response is null...");
                            }
                            mAdapter.notifyDataSetChanged();
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    recyclerView.showRecycler();
                    // The error is turned into a user-facing message; mPage stays unchanged.
                    String errorMsg = VolleyErrorHelper.getErrorType(error, getActivity());
                    showToast(errorMsg);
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
    public void uploadData() {
        // Same as a swipe refresh: reloads from page 1.
        loadData(1);
    }

    @Override
    public Scrollable getScrollable() {

        // Null before onCreateView.
        if (recyclerView != null) {

            return recyclerView.getRecyclerView();
        }

        return null;
    }

    @Override
    public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
        // Asks for the page after the last successful one.
        loadData(mPage + 1);
    }

}
