/*
 * Shows the current mAccount's received-order history as a paged list; tapping an order opens its
 * detail screen. setAdapter installs the empty-state look and a HistoryReceiveAdapter. loadData
 * requests one page through OrderApi, clearing the list on page 1 and appending on other pages.
 */
package com.lornemex.cn.ui.fragment;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.lornemex.cn.R;
import com.lornemex.cn.api.OrderApi;
import com.lornemex.cn.bean.Order;
import com.lornemex.cn.bean.response.BaseResultBean;
import com.lornemex.cn.ui.OrderDetailActivity;
import com.lornemex.cn.ui.adapter.HistoryReceiveAdapter;
import com.litesuits.common.utils.DisplayUtil;

import java.util.List;

public class HistoryReceiveOrderFragment extends OrderFragment {

	private List<Order> receiveOrderList;
	private HistoryReceiveAdapter mAdapter;

	@Override
	public void setAdapter() {
		TextView textView = (TextView) orderRecyclerView.getEmptyView().findViewById(R.id.textView);
		// The empty view reuses the received-orders icon, sized to a 60dp square.
		Drawable drawable = getResources().getDrawable(R.drawable.ic_no_data_recevie1);
		drawable.setBounds(0, 0, DisplayUtil.dip2px(getActivity(), 60), DisplayUtil.dip2px(getActivity(), 60));
		textView.setCompoundDrawables(null, drawable, null, null);
		textView.setText("暂无历史订单");

		mAdapter = new HistoryReceiveAdapter(getActivity()) ;
		orderRecyclerView.setAdapter(mAdapter);
	}

	@Override
	public void onItemClickAction(View view, int position) {
		// position is used as an index into the adapter's data.
		Order item = mAdapter.getDatas().get(position);
		OrderDetailActivity.startOrderDetailActivity(getActivity(), item);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void loadData(final int page) {
		// Without an account, loadData returns at once and leaves the list untouched.
		if (mAccount == null) {
			return;
		}
		startRequest(OrderApi.receiveOrderListRequet("http://api.orders.example/?action=historyqiangdan", mAccount.id, page,
				new Response.Listener<BaseResultBean>() {

			@Override
			public void onResponse(BaseResultBean response) {
					orderRecyclerView.showRecycler();
					if (response != null) {
						if (response.status == 1) {
							// Only page 1 clears the earlier rows, so a refresh replaces the list
							// and later pages extend it.
							if(page == 1){
								mAdapter.getDatas().clear();
							}
							List<Order> list = (List<Order>) response.data;
							mPage = page;
							mAdapter.getDatas().addAll(list);
							// This history uses a page-size threshold of 10, not 15: 10 or more
							// rows keep load-more on, and 7 rows turn it off.
							if (list.size() < 10) {
								orderRecyclerView.setCanLoadMore(false);
							} else {
								orderRecyclerView.setCanLoadMore(true);
							}
						} else {
							// A status other than 1 keeps the current rows and shows the server's
							// info text.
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
				orderRecyclerView.showRecycler();
				showToast("获取列表数据失败");
				mAdapter.notifyDataSetChanged();
			}
		}));
	}
}
