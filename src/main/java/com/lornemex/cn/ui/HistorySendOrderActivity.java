/*
 * List fragment for the send-order history, built on HistoryFrgUtils. It sets up the empty view
 * and adapter and loads pages for the current account from the send history endpoint through
 * OrderApi. Page 1 replaces the list and later pages append to it, and fewer than 15 orders on a
 * page turns off load-more. Each resume requests page 1 again through onResumeData, which handles
 * the response the same way loadData does. Tapping an order opens its detail screen.
 */
package com.lornemex.cn.ui;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;

import cn.bingoogolapple.titlebar.BGATitlebar;

import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.lornemex.cn.R;
import com.lornemex.cn.api.OrderApi;
import com.lornemex.cn.bean.Order;
import com.lornemex.cn.bean.response.BaseResultBean;
import com.lornemex.cn.ui.adapter.HistorySendAdapter;
import com.lornemex.cn.ui.adapter.OrderAdapter;
import com.litesuits.common.utils.DisplayUtil;

import java.util.List;

public class HistorySendOrderActivity extends HistoryFrgUtils {
    /**
     * Holds every order loaded so far; tap positions index into its data list.
     */
    private HistorySendAdapter mAdapter;
    /**
     * Declared again here, so it hides the inherited titleBar; the generated injector fills this
     * field and not the base class one.
     */
    @InjectView(R.id.title_bar)
    BGATitlebar titleBar;

    @Override
    public void setAdapter() {
        // The bounds must be set before setCompoundDrawables, which draws with them as they are;
        // the result is a 60dp icon above the empty-list text.
        TextView textView = (TextView) histtoryRecyclerView.getEmptyView().findViewById(R.id.textView);
        Drawable drawable = getResources().getDrawable(R.drawable.ic_no_data_recevie1);
        drawable.setBounds(0, 0, DisplayUtil.dip2px(getActivity(), 60), DisplayUtil.dip2px(getActivity(), 60));
        textView.setCompoundDrawables(null, drawable, null, null);
        textView.setText("暂无派单历史");

        mAdapter = new HistorySendAdapter(getActivity());
        histtoryRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickLitener(new OrderAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {

            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
    }

    @Override
    public void onItemClickAction(View item, int position) {

        // The position comes from the list touch listener and must be inside the adapter's data
        // list.
        Order order = mAdapter.getDatas().get(position);
        OrderDetailActivity.startOrderDetailActivity(getActivity(), order);


    }


    @Override
    public void loadData(final int page,int type) {

        // With no account no request is sent, and the progress view stays on a first load.
        if (mAccount != null) {
            startRequest(OrderApi.sendOrderListRequet("http://api.orders.example/?action=historyfadan",mAccount.id, page, new Response.Listener<BaseResultBean>() {
                @Override
                public void onResponse(BaseResultBean response) {
                    histtoryRecyclerView.showRecycler();
                    if (response != null) {
                        if (response.status == 1) {
                            // Page 1 replaces the list; any other page appends to it.
                            if (page == 1) {
                                mAdapter.getDatas().clear();
                            }
                            List<Order> dataList = (List<Order>) response.data;
                            // Set only on success, so onMoreAsked then asks for page + 1.
                            mPage = page;
                            mAdapter.getDatas().addAll(dataList);
                            // a page shorter than 15 items is the last one
                            if (dataList.size() < 15) {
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
                    // On failure the data and mPage are unchanged, so the next load-more retries
                    // the same page.
                    histtoryRecyclerView.showRecycler();
                    showToast("获取列表数据失败");
                    mAdapter.notifyDataSetChanged();
                }
            }));
        }
    }

    /**
     * Runs on every resume, so returning to this fragment reloads page 1 and drops any appended
     * pages. On the first display, onCreateView has already requested page 1, so two page-1
     * requests go out.
     */
    @Override
    public void onResume() {
        super.onResume();
        onResumeData(1,1);

    }
    /**
     * Sends the same request as loadData and applies the response the same way: page 1 clears the
     * list, mPage is set on success, and load-more depends on the page size.
     */
    public void onResumeData(final int page, int type) {

        if (mAccount != null) {
            startRequest(OrderApi.sendOrderListRequet("http://api.orders.example/?action=historyfadan",mAccount.id, page, new Response.Listener<BaseResultBean>() {
                @Override
                public void onResponse(BaseResultBean response) {
                    histtoryRecyclerView.showRecycler();
                    if (response != null) {
                        if (response.status == 1) {
                            if (page == 1) {
                                mAdapter.getDatas().clear();
                            }
                            List<Order> dataList = (List<Order>) response.data;
                            mPage = page;
                            mAdapter.getDatas().addAll(dataList);
                            // For example, 15 orders keep load-more on and 3 orders turn it off.
                            if (dataList.size() < 15) {
                                histtoryRecyclerView.setCanLoadMore(false);
                            } else {
                                histtoryRecyclerView.setCanLoadMore(true);
                            }
                        } else {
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
                    histtoryRecyclerView.showRecycler();
                    showToast("获取列表数据失败");
                    mAdapter.notifyDataSetChanged();
                }
            }));
        }
    }
}
