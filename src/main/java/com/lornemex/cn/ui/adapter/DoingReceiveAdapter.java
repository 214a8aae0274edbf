/*
 * Fills a recycled ViewHolder from one order, showing the person who published it (getFadanren).
 * bindViewHolder shows one of two things: a voice bubble, sized by initVoiceView from the
 * recording length, or the text content. It then shows the first image and the image count, the
 * money, time and address, the publisher's profile, and a status line. The fields num and imglist
 * carry over between binds, and the constructor's Activity supplies the screen width.
 */
package com.lornemex.cn.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.hwcx.core.utils.AgileVolley;
import com.lornemex.cn.R;
import com.lornemex.cn.bean.Member;
import com.lornemex.cn.bean.Order;
import com.lornemex.cn.utils.CommonUtils;
import com.litesuits.common.utils.DisplayUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class DoingReceiveAdapter extends OrderAdapter {
	
	private static final String TAG = DoingReceiveAdapter.class.getSimpleName();

	/**
	 * Kept as a field, set on every bind of an order with sound; 0 when soundDate does not parse.
	 */
	private int num;
	/**
	 * Replaced by order.imgs on every bind, so this empty list only stands until the first bind.
	 */
	private List<String> imglist = new ArrayList<String>();
	
	Activity activity;
	
	public DoingReceiveAdapter(Activity activity){
		this.activity = activity;
	}
	
	// Scales the voice bubble width with the recording length, with a minimum of 16% of the screen width
	private void initVoiceView(int num, RelativeLayout rl_voice) {
		
		DisplayMetrics metric=new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
		
		// num acts as a percentage of screen width. On a 1080-pixel screen, num 30 gives 0.30 and
		// 324 pixels. num 5 falls under the 0.16 floor and gets (int) 172.8 = 172 pixels.
		double w = num / 100.0;
		int wid;
		if (w < 0.16) {
			
			wid = (int) (metric.widthPixels * 0.16);
		}else{
			
			wid = (int) (metric.widthPixels * w);
		}
		// Fresh params replace the bubble's old ones, so a recycled row never keeps the width of
		// an earlier order.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
		params.width = wid;
		rl_voice.setLayoutParams(params);
	}
	
	@Override
	public void bindViewHolder(ViewHolder holder, Order order, int position) {
		
		
		if (order != null) {

			final String orderMoney = order.getMoney();
			final String orderContent = order.getContent();
			String orderTime = order.getTimelength();
			String orderAddress = order.getServiceaddress();
			
			imglist = order.imgs;
			
			Log.w("order.sound", "order.sound" + imglist.size());
			if (!TextUtils.isEmpty(order.sound)) {

				holder.orderContentTv.setVisibility(View.GONE);
				holder.rl_voice_all.setVisibility(View.VISIBLE);
				// A soundDate that is null or not numeric throws here. num is then 0 and the
				// bubble takes its shortest width.
				try {
					double n = Double.valueOf(order.soundDate);
					num = (int) n;
					initVoiceView(num, holder.rl_voice);
				} catch (Exception e) {
					num = 0;
					initVoiceView(num, holder.rl_voice);
				}

			} else {

				holder.rl_voice_all.setVisibility(View.GONE);
				holder.orderContentTv.setVisibility(View.VISIBLE);
			}
			
			if (imglist.size() != 0) {

				holder.rl_imglist.setVisibility(View.VISIBLE);
				
				// Only the first image is loaded, by appending its stored name to the fixed host
				// prefix; the rest only count toward tv_size.
				ImageLoader.getInstance().displayImage("http://photo.imagehost.example/image"+imglist.get(0), holder.img1);
			} else {

				holder.rl_imglist.setVisibility(View.GONE);
			}


			holder.tv_size.setText(imglist.size() + "张");
			Log.w("order.soundDate", "order.soundDate" + order.soundDate);
			
			// num is written only in the sound branch above, so for an order without sound this
			// shows the value from the last bind that had one.
			holder.tv_voicetime.setText(num + "s");
			
			holder.orderMoneyTv.setText("￥" + CommonUtils.formatMoney(orderMoney));
			holder.orderContentTv.setText(orderContent);
			holder.orderTimeTv.setText(CommonUtils.formatTime2(orderTime));
			holder.orderAddressTv.setText(orderAddress);

			final Member member = order.getFadanren();
			String username = member.getNikename();
			String userhead = member.getAvatarUrl();
			String usersex = member.getSex();
			
			holder.userNameTv.setText(username);
			String userlevel = member.getLevel();
			// Only level "2" shows the VIP badge; any other level, null included, hides it.
			if("2".equals(userlevel)){
				holder.vipIv.setVisibility(View.VISIBLE);
			}else{
				holder.vipIv.setVisibility(View.GONE);
			}

			holder.userHeadIv.setRounded(DisplayUtil.dip2px(
					holder.userHeadIv.getContext(), 48));
			holder.userHeadIv.setImageUrl(userhead,
					AgileVolley.getImageLoader());
			holder.hasSendCountTv.setText("成功发布救驾"
					+ member.getFadannumber() + "次");

			if (TextUtils.isEmpty(usersex)) {

				holder.userSexIv.setVisibility(View.GONE);
			} else {

				holder.userSexIv.setVisibility(View.VISIBLE);
				// A non-empty sex other than "1" or "2" leaves the icon visible with whatever
				// image the recycled view last held.
				if ("1".equals(usersex)) {

					holder.userSexIv.setImageResource(R.drawable.nan);
				}
				if ("2".equals(usersex)) {

					holder.userSexIv.setImageResource(R.drawable.nv);
				}
			}
			holder.tv_user_type.setText("主公：");

			int haspay = order.getHaspay();

			if (haspay == 0) {

				holder.orderStatusTv.setText("等待主公付款");

			} else {

				holder.orderStatusTv.setText("主公已付款,救驾中");
			}

			// Checked after the payment text so that a pending cancel request from the other side
			// replaces it.
			int cancelOrder = order.getFromMemberAskCancel();
			if(cancelOrder == 1){
				holder.orderStatusTv.setText("对方请求取消订单");
			}

		} else {

			Log.e(TAG, "order is null");
		}
	}
	
}
