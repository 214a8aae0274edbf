/*
 * List fragment for the receive-order history, built on HistoryFrgUtils. It sets up the empty view
 * and adapter, requests pages for the current account through OrderApi, and applies each response
 * to the adapter. Page 1 replaces the list and later pages append to it. A page of fewer than 15
 * orders turns off load-more. Tapping an order opens its detail screen.
 */
package com.lornemex.cn.ui;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.lornemex.cn.R;
import com.lornemex.cn.api.OrderApi;
import com.lornemex.cn.bean.Order;
import com.lornemex.cn.bean.response.BaseResultBean;
import com.lornemex.cn.ui.adapter.HistoryReceiveAdapter;
import com.lornemex.cn.ui.adapter.OrderAdapter;
import com.litesuits.common.utils.DisplayUtil;

import java.util.List;

public class HistoryReceiveOrderActivity extends HistoryFrgUtils {

    /**
     * Holds every order loaded so far; tap positions index into its data list.
     */
    private HistoryReceiveAdapter mAdapter;
    private List<Order> receiveOrderList;

    @Override
    public void setAdapter() {
        // setCompoundDrawables uses the drawable's bounds as they are, so the bounds are set to
        // 60dp by 60dp first and the icon appears above the empty-list text.
        TextView textView = (TextView) histtoryRecyclerView.getEmptyView().findViewById(R.id.textView);
        Drawable drawable = getResources().getDrawable(R.drawable.ic_no_data_recevie1);
        drawable.setBounds(0, 0, DisplayUtil.dip2px(getActivity(), 60), DisplayUtil.dip2px(getActivity(), 60));
        textView.setCompoundDrawables(null, drawable, null, null);
        textView.setText("暂无抢单历史");

        mAdapter = new HistoryReceiveAdapter(getActivity());
        histtoryRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickLitener(new OrderAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {

            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });


        titleBar.getLeftCtv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    public void onItemClickAction(View item, int position) {

        // The position comes from the list touch listener and must be inside the adapter's data
        // list.
        Order order = mAdapter.getDatas().get(position);
        OrderDetailActivity.startOrderDetailActivity(getActivity(),order);
    }

    @Override
    public void loadData(final int page,int type) {

        // With no account no request is sent, so a first load leaves the progress view showing.
        if (mAccount != null) {
            startRequest(OrderApi.receiveOrderListRequet("http://api.orders.example/?action=historyqiangdan",mAccount.id, page, new Response.Listener<BaseResultBean>() {
                @Override
                public void onResponse(BaseResultBean response) {
                    histtoryRecyclerView.showRecycler();
                    if (response != null) {
                        if (response.status == 1) {
                            // Page 1 replaces the list and resets mPage before the new data is
                            // added.
                            if (page == 1) {
                                mAdapter.getDatas().clear();
                                mPage = 1;
                            }
                            List<Order> dataList = (List<Order>) response.data;
                            // Recorded only on success, so after page 3 loads the next load-more
                            // asks for page 4.
                            mPage = page;
                            if (page == 1) {
                                mAdapter.getDatas().clear();
                            }
                            mAdapter.getDatas().addAll(dataList);
                            // a page shorter than 15 items is the last one
                            if (dataList.size() < 15) {
                                // For example, 15 orders keep load-more on and 9 orders turn it
                                // off.
                                histtoryRecyclerView.setCanLoadMore(false);
                            } else {
                                histtoryRecyclerView.setCanLoadMore(true);
                            }
                        } else {
                            // A status other than 1 keeps the current list and shows the server
                            // message.
                            showToast(response.info);
                        }
                        mAdapter.notifyDataSetChanged();
                    }else{
                        showToast("response is null...");
                    }

                    mAdapter.notifyDataSetChanged();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(final VolleyError error) {
                    // On failure the list and mPage stay as they were, so the next load-more asks
                    // for the same page again.
                    histtoryRecyclerView.showRecycler();
                    showToast("获取列表数据失败");
                    mAdapter.notifyDataSetChanged();
                }
            }));
        }
    }

}
