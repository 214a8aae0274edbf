/*
 * Feeds a RecyclerView with Order rows, each inflated from item_sendorder and filled in by
 * onBindViewHolder. The fromType passed to the constructor picks the status display. Type 1 covers
 * orders still in progress and can run a 1200-second payment countdown. Type 2 shows the grab time
 * and the reason the order ended. Each ViewHolder owns its CountDownTimer, and every bind cancels
 * it before possibly starting a new one. getDatas and setDatas share the list by reference, so
 * callers must notify the adapter themselves after changing it.
 */
package com.lornemex.cn.ui.adapter;

import android.os.CountDownTimer;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.ui.NetworkImageView;
import com.hwcx.core.utils.AgileVolley;
import com.lornemex.cn.R;
import com.lornemex.cn.bean.Member;
import com.lornemex.cn.bean.Order;
import com.litesuits.common.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class SendOrderListAdapter extends RecyclerView.Adapter<SendOrderListAdapter.ViewHolder> {

	/**
	 * Starts empty, so getItemCount returns 0 until setDatas supplies a list.
	 */
	private List<Order> datas = new ArrayList<Order>();

	public List<Order> getDatas() {
		return datas;
	}

	/**
	 * A null argument is ignored and the previous list stays. A non-null list is stored as is, not
	 * copied.
	 */
	public void setDatas(List<Order> datas) {
		if (null != datas) {
			this.datas = datas;
		}
	}

	/**
	 * Only 1 and 2 enter a branch in onBindViewHolder. Any other value leaves the status views as
	 * the layout or the previous binding set them.
	 */
	private int fromType;

	public SendOrderListAdapter(int fromtype) {
		super();
		fromType = fromtype;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sendorder, parent, false);
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(final ViewHolder holder, int position) {
		Order order = datas.get(position);
		// This must be a non-null Member, because its avatar URL is read for every row regardless
		// of status.
		Member member = order.getJiedanren();
		holder.orderIdTv.setText(order.getOrdernumber());
		holder.ordeMoneyTv.setText(order.getMoney());
		holder.taskInfoTv.setText(order.getContent());
		holder.taskDaysTv.setText(order.getTimelength());
		holder.sendOrderTimeTv.setText(order.getPublishtime());
		// Stops the countdown of a previous order bound to this recycled holder and clears its text.
		if (holder.countDownTimer != null) {
			holder.countDownTimer.cancel();
		}
		holder.timeCountDown.setText("");

		// 设置性别图标
		String sexStr = order.getSex();
		// Only "1" and "2" set an image. Any other non-empty value makes sexId visible with
		// whatever image it already holds.
		if (TextUtils.isEmpty(sexStr)) {
			// 如果为空，则不显示图片
			holder.sexId.setVisibility(View.GONE);
		} else {
			holder.sexId.setVisibility(View.VISIBLE);
			if ("1".equals(sexStr)) {
				holder.sexId.setImageResource(R.drawable.nan);
			}
			if ("2".equals(sexStr)) {
				holder.sexId.setImageResource(R.drawable.nv);
			}
		}
		// 如果vip为空或者是1，不显示vip
		if (TextUtils.isEmpty(order.getRange()) || "1".equals(order.getRange())) {
			holder.vipid.setVisibility(View.GONE);
		} else {
			holder.vipid.setVisibility(View.VISIBLE);
		}

		// Converts 48 dp to pixels for the screen's density, for example about 96 px at a density
		// of 2.
		holder.headimgId.setRounded(DisplayUtil.dip2px(holder.headimgId.getContext(), 48));
		holder.headimgId.setImageUrl(member.getAvatarUrl(), AgileVolley.getImageLoader());

		if (fromType == 1) {
			// Only statuses 1 and 3 change visibility here. Any other status leaves these views as
			// the holder's previous binding left them.
			switch (order.getStatus()) {
			case 1:
				holder.orderPayBt.setText("等待活宝儿抢单");
				holder.ReceiverInfoLl.setVisibility(View.GONE);
				holder.cancelTaskBt.setVisibility(View.VISIBLE);
				holder.cuikuanBt.setVisibility(View.GONE);
				holder.timeCountDown.setVisibility(View.GONE);
				break;
			case 3:
				holder.ReceiverInfoLl.setVisibility(View.VISIBLE);
				holder.iwfHasbeiqiangdan.setVisibility(View.VISIBLE);
				holder.nameid.setText(member.getNikename());
				holder.hasUseTimeTv.setText(order.getDjs());
				holder.cancelTaskBt.setVisibility(View.GONE);
				// Only haspay 0 and 1 are handled. Any other value keeps the cancel button hidden
				// but leaves orderPayBt text and cuikuanBt as they were.
				if (order.getHaspay() == 0) {
					holder.cuikuanBt.setVisibility(View.GONE);
					// 等待付款
					holder.orderPayBt.setText("订单已被抢,请你付款");
					if (!TextUtils.isEmpty(order.getCountdown())) {
						holder.timeCountDown.setVisibility(View.VISIBLE);
						try {
							// The countdown is a time in seconds, like nowTime. If it is 1000 s
							// before now, divTime is 1000 and downTime is (1200 - 1000) * 1000 =
							// 200000 ms, about 200 s left.
							long mTime = Long.parseLong(order.getCountdown());
							// 获取当前秒的时间
							long nowTime = System.currentTimeMillis() / 1000;
							long divTime = (nowTime - mTime);
							// divTime of exactly 1200 takes the else branch with downTime 0. A
							// countdown in the future makes divTime negative, so downTime exceeds
							// 1200 s. For example, 60 s ahead gives 1260000 ms.
							if (divTime > 1200) {
								holder.timeCountDown.setText("已经超时");
							} else {
								// 剩余的毫秒数
								long downTime = (1200 - divTime) * 1000;
								// The timer writes to this holder's timeCountDown until it
								// finishes or the holder is bound again.
								holder.countDownTimer = new CountDownTimer(downTime, 1000) {
									@Override
									public void onTick(long millisUntilFinished) {
										// Integer division truncates, so 1999 ms left shows as 1s.
										String testTime = "(剩余" + millisUntilFinished / 1000 + "s)";
										holder.timeCountDown.setText(testTime);
									}

									@Override
									public void onFinish() {
										holder.timeCountDown.setText("已经超时");
										cancel();
									}
								}.start();
							}
						} catch (NumberFormatException e) {
							// An unparsable countdown leaves timeCountDown empty.
							e.printStackTrace();
						}
					} else {
						// 从后台没有变过来一个时间
						holder.timeCountDown.setVisibility(View.GONE);
					}

				} else if (order.getHaspay() == 1) {
					holder.cuikuanBt.setVisibility(View.VISIBLE);
					holder.orderPayBt.setText("已付款,等待您任务验收");
				}

				break;
			default:
				break;
			}
		} else if (fromType == 2) {
			// Checks run top to bottom and the first match wins. For example, afterpaycancel 1
			// with status 3 and haspay 0 shows the dispute text, not the unpaid-timeout text.
			holder.qdTimeLl.setVisibility(View.VISIBLE);
			holder.qdTimeTv.setText(order.getQiangdantime());
			if (order.getAfterpaycancel() == 1) {
				holder.orderPayBt.setText("订单因纠纷，已取消");
			} else if (order.getStatus() == 3 && order.getHaspay() == 0) {
				holder.orderPayBt.setText("超时未付款，已取消");
			} else if ((order.getStatus() == 1 || order.getStatus() == 2) && order.getTomemberid() == 0) {
				holder.orderPayBt.setText("无人抢单，已取消");
			} else if (order.getStatus() == 3) {
				holder.orderPayBt.setText("订单已结束");
			} else {
				holder.orderPayBt.setText("订单已结束");
			}
		}
	}

	@Override
	public int getItemCount() {
		return datas.size();
	}

	/**
	 * All 28 annotated fields must exist in item_sendorder. The constructor fills them through
	 * ButterKnife before the holder is returned.
	 */
	public static class ViewHolder extends RecyclerView.ViewHolder {
		@InjectView(R.id.orderIdTv)
		TextView orderIdTv;
		@InjectView(R.id.ordeMoneyTv)
		TextView ordeMoneyTv;
		@InjectView(R.id.orderInfoLl)
		LinearLayout orderInfoLl;
		@InjectView(R.id.line1)
		TextView line1;
		@InjectView(R.id.receiverNameTv)
		TextView receiverNameTv;
		@InjectView(R.id.headimgId)
		NetworkImageView headimgId;
		@InjectView(R.id.nameid)
		TextView nameid;
		@InjectView(R.id.sexId)
		ImageView sexId;
		@InjectView(R.id.vipid)
		ImageView vipid;
		@InjectView(R.id.fuwuId)
		ImageView fuwuId;
		@InjectView(R.id.iwf_hasbeiqiangdan)
		LinearLayout iwfHasbeiqiangdan;
		@InjectView(R.id.iwf_dengdaihuob)
		TextView iwfDengdaihuob;
		@InjectView(R.id.ReceiverInfoLl)
		LinearLayout ReceiverInfoLl;
		@InjectView(R.id.line2)
		TextView line2;
		@InjectView(R.id.taskInfoTv)
		TextView taskInfoTv;
		@InjectView(R.id.taskDaysTv)
		TextView taskDaysTv;
		@InjectView(R.id.arrowIv)
		ImageView arrowIv;
		@InjectView(R.id.sendOrderTimeTv)
		TextView sendOrderTimeTv;
		@InjectView(R.id.cancelTaskBt)
		Button cancelTaskBt;
		@InjectView(R.id.hasUseTimeTv)
		TextView hasUseTimeTv;
		@InjectView(R.id.deid)
		LinearLayout deid;
		@InjectView(R.id.orderPayBt)
		Button orderPayBt;
		@InjectView(R.id.cuikuanBt)
		Button cuikuanBt;
		@InjectView(R.id.btn_layout)
		LinearLayout btnLayout;
		@InjectView(R.id.timeCountDown)
		TextView timeCountDown;
		@InjectView(R.id.orderStatusRl)
		RelativeLayout orderStatusRl;

		@InjectView(R.id.qdTimeTv)
		TextView qdTimeTv;

		@InjectView(R.id.qdTimeLl)
		LinearLayout qdTimeLl;

		// The countdown this holder shows, cancelled when the holder is bound again.
		CountDownTimer countDownTimer;


		public ViewHolder(View itemView) {
			super(itemView);
			// Must run before any field is used. It fails if the layout lacks an id.
			ButterKnife.inject(this, itemView);
		}
	}
}
