/*
 * Lists the user's comment records in a pull-to-refresh, page-by-page list. setViewStubLayout
 * inflates the list into the tab fragment's stub and hides the inherited tab bar and pager. It
 * also configures the empty view, adapter and scroll hooks, then triggers the first load.
 * Pull-to-refresh and uploadData reload page 1, while reaching the list end requests mPage + 1.
 * loadData replaces the data on page 1 and appends it otherwise. The record type comes from the
 * "type" argument and is passed to both the adapter and each request.
 */
package com.lornemex.cn.ui.fragment;

import android.graphics.drawable.Drawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.android.volley.error.VolleyErrorHelper;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.Scrollable;
import com.lornemex.cn.R;
import com.lornemex.cn.api.UserApi;
import com.lornemex.cn.base.BaseTabFragment;
import com.lornemex.cn.base.listener.IUploadDataListener;
import com.lornemex.cn.bean.AssessRecordBean;
import com.lornemex.cn.bean.response.BaseResultBean;
import com.lornemex.cn.ui.adapter.AssessRecordAdapter;
import com.lornemex.cn.utils.RecyclerUtils;
import com.litesuits.common.utils.DisplayUtil;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import java.util.List;

/**
 * 我的评论记录
 */
public class MyCommentRecordFragment extends BaseTabFragment implements SwipeRefreshLayout.OnRefreshListener,
        BaseTabFragment.OnScrollable, IUploadDataListener, OnMoreListener {

    SuperRecyclerView recyclerView;
    private AssessRecordAdapter mAdapter;
    /**
     * The record kind is sent to the adapter and to the server. It is overwritten from the
     * fragment arguments in setViewStubLayout.
     */
    private int type = 1;
    //  分页  默认从第一页开始
    private int mPage = 1;

    @Override
    protected void setViewStubLayout(ViewStub viewStub) {

        viewStub.setLayoutResource(R.layout.fragment_mycommentrecord);
        View view = viewStub.inflate();
        // getArguments must be non-null here. A missing "type" key yields 0, not the field's
        // initial 1.
        type = getArguments().getInt("type");
        recyclerView = (SuperRecyclerView) view.findViewById(R.id.recyclerView);
        mSmartTabLayout.setVisibility(View.GONE);
        mViewPager.setVisibility(View.GONE);
        // The empty view must contain a TextView with id textView. That view gets a 60 dp square
        // icon above the no-data text.
        TextView contentView = (TextView) recyclerView.getEmptyView().findViewById(R.id.textView);

        Drawable top_Drawable = getResources().getDrawable(R.drawable.ic_no_data_recevie1);
        top_Drawable.setBounds(0, 0, DisplayUtil.dip2px(getActivity(), 60), DisplayUtil.dip2px(getActivity(), 60));
        contentView.setCompoundDrawables(null, top_Drawable, null, null);
        contentView.setText("暂无评价");

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setRefreshingColorResources(android.R.color.holo_orange_light, android.R.color.holo_blue_light,
                android.R.color.holo_green_light, android.R.color.holo_red_light);
        recyclerView.setRefreshListener(this);
        // The 1 is the remaining-item threshold handed to SuperRecyclerView for deciding when to
        // call onMoreAsked.
        recyclerView.setupMoreListener(this, 1);
        recyclerView.addOnItemTouchListener(new RecyclerUtils.RecyclerItemClickListener(getActivity(), new RecyclerUtils.RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
            }
        }));
        mAdapter = new AssessRecordAdapter(type);
        recyclerView.setAdapter(mAdapter);
        // Touch interception uses the activity's container view. Scroll callbacks are forwarded to
        // the activity only when it implements ObservableScrollViewCallbacks.
        recyclerView.getRecyclerView().setTouchInterceptionViewGroup(
                (ViewGroup) getActivity().findViewById(R.id.container));
        if (getActivity() instanceof ObservableScrollViewCallbacks) {
            recyclerView.getRecyclerView().setScrollViewCallbacks((ObservableScrollViewCallbacks) getActivity());
        }
        // The first page is requested before the base class finishes its own stub setup.
        onRefresh();
        mSmartTabLayout.setVisibility(View.GONE);
        mViewPager.setVisibility(View.GONE);
        super.setViewStubLayout(viewStub);
    }

    /**
     * Does nothing when mAccount is null. On status 1, page 1 clears the adapter before adding, so
     * a refresh replaces the list, while later pages append. mPage advances only on success, so a
     * failed page-3 request leaves mPage at 2 and the next onMoreAsked asks for page 3 again.
     * Fewer than 15 items ends paging: 15 rows keep load-more on, while 9 rows turn it off.
     */
    private void loadData(final int page) {
        if (mAccount != null) {
            Request request = UserApi.assessRecordRequest(type, mAccount.id, page,
                    new Response.Listener<BaseResultBean>() {
                        @Override
                        public void onResponse(BaseResultBean response) {
                            recyclerView.showRecycler();
                            if (response != null) {
                                if (response.status == 1) {
                                    if (page == 1) {
                                        mAdapter.getDatas().clear();
                                    }
                                    List<AssessRecordBean> orders = (List<AssessRecordBean>) response.data;
                                    mPage = page;
                                    mAdapter.getDatas().addAll(orders);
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
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                    recyclerView.showRecycler();
                    // Errors show a message derived from the VolleyError and keep the rows already
                    // loaded.
                    showToast(VolleyErrorHelper.getErrorType(error, getActivity()));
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
        loadData(1);
    }

    @Override
    public Scrollable getScrollable() {
        // Returns null until setViewStubLayout has found the list.
        return recyclerView != null ? recyclerView.getRecyclerView() : null;
    }

    @Override
    public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
        // Requests the page after the last one that loaded successfully.
        loadData(mPage + 1);
    }
}
