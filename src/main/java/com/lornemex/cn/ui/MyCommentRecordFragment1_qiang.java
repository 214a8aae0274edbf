/*
 * Shows a paged list of the ratings others left for the signed-in user, with pull-to-refresh and
 * load-more. onCreate sets the titles, empty view, layout manager and listeners, then calls
 * onRefresh to fetch the first page. onRefresh, uploadData and onMoreAsked all lead to loadData,
 * which requests one page for the opposite role. Page 1 replaces the adapter's list and later
 * pages are appended to it. mPage keeps the last page that loaded successfully, so load-more asks
 * for the page after it.
 */
package com.lornemex.cn.ui;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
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
import com.lornemex.cn.base.IdoBaseActivity;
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

public class MyCommentRecordFragment1_qiang extends IdoBaseActivity implements
        SwipeRefreshLayout.OnRefreshListener,
        BaseTabFragment.OnScrollable, IUploadDataListener, OnMoreListener {


    @InjectView(R.id.title_bar)
    BGATitlebar titleBar;

    /**
     * Not injected; it is looked up with findViewById in onCreate after the layout is set.
     */
    SuperRecyclerView recyclerView;
    private AssessRecordAdapter mAdapter;
    private int type = 1;
    /**
     * Last page loaded successfully; it changes only in the success branch, so a failed load-more
     * is retried with the same page number.
     */
    private int mPage = 1;
    private int index = 0;

    @Nullable
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_mycommentrecord1);
        ButterKnife.inject(this);
        // type must be read before the title and the adapter are set up, since both depend on it.
        type= IdoCache.getTYPE();

        // Type 2 and every other type get different title text; the other role (3 - type), whose
        // ratings of you these are, is passed to the adapter and the request.
        if (2 == type) {
            titleBar.setTitleText("主公对您的评价");
        } else {
            titleBar.setTitleText("大侠对您的评价");
        }
        titleBar.getLeftCtv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Log.w("type","type"+type);

        /** SuperRecyclerView */
        recyclerView = (SuperRecyclerView) findViewById(R.id.recyclerView);

        // The empty view comes with the list; its text view gets a 60dp icon above the text.
        // setBounds is needed because setCompoundDrawables draws a drawable at its own bounds,
        // which are empty until set.
        TextView emptyTextView = (TextView) recyclerView.getEmptyView().findViewById(R.id.textView);
        Drawable emptyDrawable = getResources().getDrawable(R.drawable.ic_no_data_recevie1);
        emptyDrawable.setBounds(0, 0, DisplayUtil.dip2px(this, 60), DisplayUtil.dip2px(this, 60));
        emptyTextView.setCompoundDrawables(null, emptyDrawable, null, null);
        emptyTextView.setText("暂无评价");

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setRefreshingColorResources(android.R.color.holo_orange_light, android.R.color.holo_blue_light,
                android.R.color.holo_green_light, android.R.color.holo_red_light);
        recyclerView.setRefreshListener(this);
        // A threshold of 1 makes onMoreAsked fire once the user has scrolled to within one item of
        // the end.
        recyclerView.setupMoreListener(this, 1);
        recyclerView.addOnItemTouchListener(new RecyclerUtils.RecyclerItemClickListener(this,
                new RecyclerUtils.RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                    }
                }));

        // For type 1 or 2, 3 - type gives the other role: type 2 yields 1, and type 1 yields 2.
        mAdapter = new AssessRecordAdapter(3 - type);
        recyclerView.setAdapter(mAdapter);

        recyclerView.getRecyclerView().setTouchInterceptionViewGroup((ViewGroup) findViewById(R.id.container));
        // Scroll callbacks are attached only when the runtime class implements
        // ObservableScrollViewCallbacks.
        if (this instanceof ObservableScrollViewCallbacks) {
            recyclerView.getRecyclerView().setScrollViewCallbacks((ObservableScrollViewCallbacks) this);
        }


        // The request is asynchronous, so firing it before the title bar swap below does not
        // change its result.
        onRefresh();

        if (type==2) {
            titleBar.setVisibility(View.GONE);
            titleBar2.setVisibility(View.VISIBLE);
        }

        titleBar2.getLeftCtv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }
    /**
     * Declared after onCreate, but ButterKnife.inject in onCreate still injects it before it is
     * first used.
     */
    @InjectView(R.id.title_bar_2)
    BGATitlebar titleBar2;

    /**
     * @Descrip:加载数据
     */
    private void loadData(final int page) {
        // Nothing is requested while the inherited mAccount is null, so the list stays as it was.
        if (mAccount != null) {
            Log.e("------------", mAccount.id+"==========" + type);
            Request request = UserApi.assessRecordRequest(3 - type, mAccount.id, page,
                    new Response.Listener<BaseResultBean>() {
                        @SuppressWarnings("unchecked")
                        @Override
                        public void onResponse(BaseResultBean response) {
                            // Takes the list out of its loading or refreshing state for any
                            // response, including one whose status is not 1 or that is null.
                            recyclerView.showRecycler();
                            if (response != null) {
                                if (response.status == 1) {
                                    // Page 1 replaces the list, so a refresh does not duplicate
                                    // rows; higher pages append.
                                    if (page == 1) {
                                        mAdapter.getDatas().clear();
                                    }
                                    List<AssessRecordBean> orders = (List<AssessRecordBean>) response.data;
                                    mPage = page;
                                    mAdapter.getDatas().addAll(orders);

                                    // A page with fewer than 15 items is treated as the last one:
                                    // for example, 15 rows enable load-more and 9 rows disable it.
                                    if (orders.size() < 15) {
                                        recyclerView.setCanLoadMore(false);
                                    } else {
                                        recyclerView.setCanLoadMore(true);
                                    }
                                } else {
                                    showToast(response.info);
                                }
                                mAdapter.notifyDataSetChanged();
                            } else {
                                showToast("response is null...");
                            }
                            mAdapter.notifyDataSetChanged();
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            recyclerView.showRecycler();
                            showToast(VolleyErrorHelper.getErrorType(error, MyCommentRecordFragment1_qiang.this));
                            mAdapter.notifyDataSetChanged();
                        }
                    }
            );
            startRequest(request);
        }
    }

    @Override
    public void onRefresh() {
        loadData(1);
    }

    @Override
    public void uploadData() {
        loadData(1);
    }

    @Override
    public Scrollable getScrollable() {
        // Returns null until the list has been looked up in onCreate.
        return recyclerView != null ? recyclerView.getRecyclerView() : null;
    }

    @Override
    public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
        // Requests the page after the last successful one: for example, once pages 1 and 2 have
        // loaded, mPage is 2 and this asks for page 3.
        loadData(mPage + 1);
    }

}
