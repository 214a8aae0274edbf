/*
 * Shows the current mAccount's sent-order history as a paged list, with an empty-state icon and
 * text when there is nothing to show. setAdapter creates the HistorySendAdapter that loadData
 * fills one page at a time through OrderApi. A tapped row opens OrderDetailActivity for that
 * order.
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
import com.lornemex.cn.bean.OrderSend;
import com.lornemex.cn.bean.response.BaseResultBean;
import com.lornemex.cn.ui.OrderDetailActivity;
import com.lornemex.cn.ui.adapter.HistorySendAdapter;
import com.litesuits.common.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class HistorySendOrderFragment extends OrderFragment {

	private HistorySendAdapter mAdapter;

	@Override
	public void setAdapter() {
		TextView textView = (TextView) orderRecyclerView.getEmptyView().findViewById(R.id.textView);
		Drawable drawable = getResources().getDrawable(R.drawable.ic_no_data_recevie1);
		// The icon bounds are a 60dp square converted to pixels for the current screen.
		drawable.setBounds(0, 0, DisplayUtil.dip2px(getActivity(), 60), DisplayUtil.dip2px(getActivity(), 60));
		textView.setCompoundDrawables(null, drawable, null, null);
		textView.setText("暂无待处理订单");
		mAdapter = new HistorySendAdapter(getActivity()) ;
		orderRecyclerView.setAdapter(mAdapter);
	}

	@Override
	public void onItemClickAction(View view, int position) {
		// position indexes the adapter's data list that loadData builds up.
		Order item = mAdapter.getDatas().get(position);
		OrderDetailActivity.startOrderDetailActivity(getActivity(), item);
	}

	List<OrderSend> list = new ArrayList<OrderSend>();
	
	@SuppressWarnings("unchecked")
	@Override
	public void loadData(final int page) {
		// No account means no request.
		if (mAccount == null) {
			return;
		}
		startRequest(OrderApi.sendOrderListRequet("http://api.orders.example/?action=historyfadan", mAccount.id, page, 
				new Response.Listener<BaseResultBean>() {

			@Override
			public void onResponse(BaseResultBean response) {
					orderRecyclerView.showRecycler();
					if (response != null) {
						if (response.status == 1) {
							// On page 1 the old rows are cleared first; on later pages the new
							// rows are appended.
							if(page == 1){
								mAdapter.getDatas().clear();
							}
							List<Order> list = (List<Order>) response.data;
							mPage = page;
							mAdapter.getDatas().addAll(list);
							// Fewer than 15 rows marks the last page: 14 rows switch load-more
							// off, and 15 keep it on.
							if (list.size() < 15) {
								orderRecyclerView.setCanLoadMore(false);
							} else {
								orderRecyclerView.setCanLoadMore(true);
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
				// A failed request shows a toast and keeps the rows already loaded.
				orderRecyclerView.showRecycler();
				showToast("获取列表数据失败");
				mAdapter.notifyDataSetChanged();
			}
		}));
	}
}
