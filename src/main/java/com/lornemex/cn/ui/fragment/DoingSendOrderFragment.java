/*
 * Lists the current mAccount's ongoing sent orders and reloads the first page each time the
 * fragment resumes. setAdapter sets the empty-state look and a DoingSendAdapter. loadData pulls
 * one page through OrderApi into that adapter, and onItemClickAction opens the tapped order's
 * details. The injected tv_history text opens HistorySendOrderActivity.
 */
package com.lornemex.cn.ui.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.lornemex.cn.R;
import com.lornemex.cn.api.OrderApi;
import com.lornemex.cn.bean.Order;
import com.lornemex.cn.bean.response.BaseResultBean;
import com.lornemex.cn.ui.HistorySendOrderActivity;
import com.lornemex.cn.ui.OrderDetailActivity;
import com.lornemex.cn.ui.adapter.DoingSendAdapter;
import com.lornemex.cn.ui.adapter.OrderAdapter;
import com.litesuits.common.utils.DisplayUtil;

import java.util.List;

public class DoingSendOrderFragment extends OrderFragment {

	@InjectView(R.id.tv_history) TextView tv_history;
	private DoingSendAdapter mAdapter ;
	
	
	@Override
	public void onResume() {
		super.onResume();
		// Calling loadData(1) on every resume clears and refetches the first page, so the list
		// starts again from the top each time the fragment becomes visible.
		loadData(1);
	}
	
	@Override
	public void setAdapter() {
		TextView textView = (TextView) orderRecyclerView.getEmptyView().findViewById(R.id.textView);
		Drawable drawable = getResources().getDrawable(R.drawable.ic_no_data_nearby);
		// The icon bounds are 60dp by 60dp in pixels, and the icon is drawn above the empty-state
		// text.
		drawable.setBounds(0, 0, DisplayUtil.dip2px(getActivity(), 60), DisplayUtil.dip2px(getActivity(), 60));
		textView.setCompoundDrawables(null, drawable, null, null);
		textView.setText("暂无派出订单");
		mAdapter = new DoingSendAdapter(getActivity()) ;
		orderRecyclerView.setAdapter(mAdapter);
		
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
	public void onItemClickAction(View view, int position) {
		// position indexes mAdapter's data list, which loadData fills page by page.
		Order item = mAdapter.getDatas().get(position);
		OrderDetailActivity.startOrderDetailActivity(getActivity(), item);
	}

	@OnClick(R.id.tv_history)
	public void toHistory(View v){
		Intent intent = new Intent(getActivity(),HistorySendOrderActivity.class);
		startActivity(intent);
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void loadData(final int page) {
		// No request is made until an account is set.
		if (mAccount == null) {
			return;
		}
		startRequest(OrderApi.sendOrderListRequet("http://api.orders.example/?action=orderfadaning", mAccount.id, page, 
				new Response.Listener<BaseResultBean>() {

			@Override
			public void onResponse(BaseResultBean response) {
				if (orderRecyclerView != null) {
					orderRecyclerView.showRecycler();
					if (response != null) {
						if (response.status == 1) {
							// Page 1 replaces the rows; any later page is appended after them.
							if(page==1){
								mAdapter.getDatas().clear();
							}
							List<Order> list = (List<Order>) response.data;
							// mPage records the page just loaded; a failed or rejected page leaves
							// it unchanged.
							mPage = page;
							mAdapter.getDatas().addAll(list);
							// Under 15 rows means there is no further page: 9 rows disable
							// load-more, and 15 rows leave it enabled.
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
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// The recycler is checked first, so an error that arrives after the view is gone
				// does nothing.
				if (orderRecyclerView != null) {
				orderRecyclerView.showRecycler();
				showToast("获取列表数据失败");
				mAdapter.notifyDataSetChanged();}
			}
		}));
	}

}
