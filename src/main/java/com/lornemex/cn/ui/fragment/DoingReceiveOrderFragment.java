/*
 * Lists the current mAccount's ongoing received orders in the paged recycler view inherited from
 * OrderFragment. setAdapter installs the empty-state icon and text and a DoingReceiveAdapter.
 * loadData fetches one page through OrderApi and merges it into that adapter's data, and
 * onItemClickAction opens the tapped order's detail screen. setAdapter must run before any load
 * response arrives, because both callbacks use mAdapter.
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
import com.lornemex.cn.ui.HistoryReceiveOrderActivity;
import com.lornemex.cn.ui.OrderDetailActivity;
import com.lornemex.cn.ui.adapter.DoingReceiveAdapter;
import com.lornemex.cn.ui.adapter.OrderAdapter;
import com.litesuits.common.utils.DisplayUtil;

import java.util.List;

public class DoingReceiveOrderFragment extends OrderFragment {

	@InjectView(R.id.tv_history) TextView tv_history;
	private DoingReceiveAdapter mAdapter;

	@Override
	public void setAdapter() {
		TextView textView = (TextView) orderRecyclerView.getEmptyView().findViewById(R.id.textView);
		Drawable drawable = getResources().getDrawable(R.drawable.ic_no_data_recevie1);
		// The empty-state icon is sized to a 60dp square converted to pixels and drawn above the
		// text.
		drawable.setBounds(0, 0, DisplayUtil.dip2px(getActivity(), 60), DisplayUtil.dip2px(getActivity(), 60));
		textView.setCompoundDrawables(null, drawable, null, null);
		textView.setText("暂无已抢订单");
	 	mAdapter = new DoingReceiveAdapter(getActivity()) ;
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
	
	@OnClick(R.id.tv_history)
	public void toHistory(View v){
		Intent intent = new Intent(getActivity(),HistoryReceiveOrderActivity.class);
		startActivity(intent);
	}

	@Override
	public void onItemClickAction(View view, int position) {
		// position indexes the adapter's own data list, the same list that loadData fills.
		Order item = mAdapter.getDatas().get(position);
		OrderDetailActivity.startOrderDetailActivity(getActivity(), item);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void loadData(final int page) {
		// Without an account there is no id to query, so nothing is requested and the list stays
		// as it is.
		if (mAccount == null) {
			return;
		}
		startRequest(OrderApi.receiveOrderListRequet("http://api.orders.example/?action=orderpaidaning", mAccount.id, page, new Response.Listener<BaseResultBean>() {

			@Override
			public void onResponse(BaseResultBean response) {
				if (orderRecyclerView != null) {
					orderRecyclerView.showRecycler();
					if (response != null) {
						if (response.status == 1) {
							// Page 1 is a fresh load, so earlier rows are dropped before the new
							// ones are added; any other page appends.
							if(page==1){
								mAdapter.getDatas().clear();
								mPage = 1;
							}
							List<Order> list = (List<Order>) response.data;
							mPage = page; 
							mAdapter.getDatas().addAll(list);
							// A page with fewer than 15 orders is taken as the last one: 12 rows
							// switch load-more off, while exactly 15 keep it on.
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
				// On a failed request the recycler is shown again, an error toast appears and the
				// rows already loaded stay.
				orderRecyclerView.showRecycler();
				showToast("获取列表数据失败");
				mAdapter.notifyDataSetChanged();
			}
		}));
	}

}
