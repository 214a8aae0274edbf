/*
 * Shows a paged list of lost orders inside the history list that HistoryFrgUtils provides.
 * setAdapter sets the empty-view icon and text and attaches a LostOrdersAdapter. loadData fetches
 * one page for the current account, using the last cached location. Page 1 replaces the adapter's
 * data and later pages append to it.
 */
package com.lornemex.cn.ui;

import android.app.ProgressDialog;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.lornemex.cn.R;
import com.lornemex.cn.api.OrderApi;
import com.lornemex.cn.bean.IDoLocation;
import com.lornemex.cn.bean.LostOrder;
import com.lornemex.cn.bean.response.BaseResultBean;
import com.lornemex.cn.config.IdoCache;
import com.lornemex.cn.ui.adapter.LoOrderAdapter;
import com.lornemex.cn.ui.adapter.LostOrdersAdapter;
import com.litesuits.android.log.Log;
import com.litesuits.common.utils.DisplayUtil;

import java.util.List;

public class LostOrdersActivity extends HistoryFrgUtils {
    private LostOrdersAdapter mAdapter;
    /**
     * Kept as strings for the request. They stay null until a cached location exists and keep
     * their previous values when the cache is empty.
     */
    private String lat;
    private String lng;

    private void initView() {

    }

    @Override
    public void setAdapter() {
        his_ll.setVisibility(View.VISIBLE);
        initView();
        // The empty view gets a 60 dp square icon above its text. setBounds is needed because
        // setCompoundDrawables uses the drawable's bounds as they are.
        TextView textView = (TextView) histtoryRecyclerView.getEmptyView().findViewById(R.id.textView);
        Drawable drawable = getResources().getDrawable(R.drawable.ic_no_data_recevie1);
        drawable.setBounds(0, 0, DisplayUtil.dip2px(getActivity(), 60), DisplayUtil.dip2px(getActivity(), 60));
        textView.setCompoundDrawables(null, drawable, null, null);
        textView.setText("暂无错过历史");
        mAdapter = new LostOrdersAdapter(getActivity());
        histtoryRecyclerView.setAdapter(mAdapter);
        // Both item callbacks are empty, so taps and long presses on rows do nothing.
        mAdapter.setOnItemClickLitener(new LoOrderAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        });
    }

    @Override
    public void onItemClickAction(View view, int position) {
    }

    @Override
    public void loadData(final int page, final int type) {
        // With no account, nothing is requested and the list stays as it is.
        if (mAccount != null) {
            Log.w("p", "p" + page);
            IDoLocation location = IdoCache.getLastMyLocation();
            if(location != null) {
                lat = "" + location.lat;
                lng = "" + location.lng;
            }
            // A cancelable progress dialog shows while the request runs, and both callbacks
            // dismiss it.
            final ProgressDialog pd = new ProgressDialog(getActivity());
            pd.setMessage("正在加载数据...");
            pd.setCancelable(true);
            pd.show();
            startRequest(OrderApi.getLostOrderList("http://api.service-host.example/?action=lostOrders", page, type, mAccount.id, lng, lat, new Response.Listener<BaseResultBean>() {
                @Override
                public void onResponse(BaseResultBean baseResultBean) {
                    histtoryRecyclerView.showRecycler();
                    if (baseResultBean != null) {
                        if (baseResultBean.status == 1) {
                            // Page 1 clears the list before adding, and later pages append. mPage
                            // is set only here, on a successful page.
                            if (page == 1) {
                                mAdapter.getDatas().clear();
                            }
                            List<LostOrder> orders = (List<LostOrder>) baseResultBean.data;
                            mPage = page;
                            mAdapter.getDatas().addAll(orders);
                            // A page with fewer than 10 items is taken as the last one; for
                            // example, 7 results turn load-more off and 10 keep it on.
                            if (orders.size() < 10) {
                                histtoryRecyclerView.setCanLoadMore(false);
                            } else {
                                histtoryRecyclerView.setCanLoadMore(true);
                            }
                        } else {
                            // A failed status on page 1 empties the list so old rows are not
                            // shown, then the server's info text appears.
                            if (page == 1) {
                                mAdapter.getDatas().clear();
                            }
                            showToast(baseResultBean.info);
                        }
                        mAdapter.notifyDataSetChanged();
                    } else {
                        showToast("response is null...");
                    }
                    mAdapter.notifyDataSetChanged();
                    pd.dismiss();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    histtoryRecyclerView.showRecycler();
                    showToast("获取列表数据失败");
                    mAdapter.notifyDataSetChanged();
                    pd.dismiss();
                }
            }));
        }
    }
}
