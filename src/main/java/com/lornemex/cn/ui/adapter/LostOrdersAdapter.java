/*
 * Binds a LostOrder into the row holder supplied by LoOrderAdapter. Each row shows either a voice
 * bar or the text content, the first image, the publisher's details and the same missed-order
 * status. bindViewHolder copies the order's image list and parsed sound length into instance
 * fields. It then calls initVoiceView, which sizes the voice bar from the screen width of the
 * activity passed to the constructor.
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
import com.lornemex.cn.bean.LostOrder;
import com.lornemex.cn.bean.Member1;
import com.lornemex.cn.bean.MemberStat;
import com.lornemex.cn.utils.CommonUtils;
import com.litesuits.common.utils.DisplayUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class LostOrdersAdapter extends LoOrderAdapter {

	private static final String TAG = LostOrdersAdapter.class.getSimpleName();
	/**
	 * Replaced by each order's imgList on every bind; the empty list only stands until the first
	 * bind.
	 */
	private List<String> imglist = new ArrayList<>();
	Activity activity;
	/**
	 * Whole-second sound length from the most recent successful parse. bindViewHolder prints it
	 * into tv_voicetime for every row, including rows without sound or with a soundDate that does
	 * not parse.
	 */
	int num;

	public LostOrdersAdapter(Activity activity) {
		super();
		this.activity = activity;
	}


	/**
	 * 初始化声音的长度
	 *
	 * @param voiceTime
	 */
	private void initVoiceView(int voiceTime, RelativeLayout rl_voice) {
		// The width is voiceTime percent of the screen width, with a floor of 16%. On a 1080 px
		// screen, voiceTime 10 gives 0.10, which is raised to 0.16, so 172 px; voiceTime 50 gives
		// 540 px.
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int ViewLength;
		//最少分配屏幕宽度的0.16
		if(voiceTime / 100.0  < 0.16){
			ViewLength = (int) (dm.widthPixels * 0.16);
		}else {
				ViewLength = (int) (dm.widthPixels * (voiceTime / 100.0));
		}
		// The new params object carries no RelativeLayout rules, so setLayoutParams drops any
		// rules rl_voice had from its layout.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
		params.width = ViewLength;
		rl_voice.setLayoutParams(params);
	}

	@Override
	public void bindViewHolder(ViewHolder holder, LostOrder order, int position) {
		// A null order is only logged, so the holder keeps whatever it showed before.
		if(order != null){
			String orderContent = order.getPublishContent();
			Long orderTime = order.getPublishTime();
			Float orderMoney = order.getMoney();
			String orderAddress = order.getAddress();
			Log.w("order.soundDate", "order.soundDate" + order.soundDate);
			// The list must be non-null, since its size is read right after.
			imglist = order.imgList;
			Log.w("order.sound", "order.sound" + imglist.size());
			if(!TextUtils.isEmpty(order.sound)){
				//语音
				holder.orderContentTv.setVisibility(View.GONE);
				holder.rl_voice_all.setVisibility(View.VISIBLE);
				try {
					// soundDate is parsed as a double and truncated, e.g. "12.7" becomes 12. Any
					// failure is swallowed, leaving num and the bar width unchanged.
					Double d = Double.valueOf(order.soundDate);
					num = d.intValue();
					initVoiceView(num,holder.rl_voice);
				} catch (Exception e) {
				}
			}else {
				holder.rl_voice_all.setVisibility(View.GONE);
				holder.orderContentTv.setVisibility(View.VISIBLE);
			}
			if(imglist.size() != 0){
				//显示第一张图片
				holder.rl_imglist.setVisibility(View.VISIBLE);
				// Only the first image is loaded, its value appended to a fixed URL prefix;
				// tv_size still shows the full count.
				ImageLoader.getInstance().displayImage("http://photo.example/image"+imglist.get(0), holder.img1);
			}else {
				holder.rl_imglist.setVisibility(View.GONE);
			}
			holder.tv_size.setText(imglist.size() + "张");
			holder.tv_voicetime.setText(num + "s");
			holder.orderContentTv.setText(orderContent);
			holder.orderTimeTv.setText("救驾时间: "+CommonUtils.longToStrng(String.valueOf(orderTime)));
			holder.orderAddressTv.setText(orderAddress);
			holder.orderMoneyTv.setText("￥" +CommonUtils.formatMoney(String.valueOf(orderMoney)));
			// getMember is dereferenced without a null check.
			Member1 member = order.getMember();
			String username = member.getNickName();
			String userhead = member.getAvatarUrl();
			String usersex = member.getSex();
			Log.w("userhead", "userhead" + userhead);

			MemberStat memberStat = order.getMemberStat();
			// Stays 0 when the order has no MemberStat.
			int hasSendCount = 0;
			if(!"null".equals(memberStat) && !"".equals(memberStat) && memberStat != null){
				hasSendCount = memberStat.getTotalPublish();
			}
			holder.userNameTv.setText(username);
			holder.userHeadIv.setDefaultImageResId(R.drawable.ic_avatar_default);
			holder.userHeadIv.setRounded(DisplayUtil.dip2px(holder.userHeadIv.getContext(), 48));
			holder.userHeadIv.setImageUrl(userhead, AgileVolley.getImageLoader());

			// "1" and "2" select two different drawables; any other non-empty value shows the view
			// with the image it already had.
			if (TextUtils.isEmpty(usersex)) {
				holder.userSexIv.setVisibility(View.GONE);
			} else {
				holder.userSexIv.setVisibility(View.VISIBLE);
				if ("1".equals(usersex)) {
					holder.userSexIv.setImageResource(R.drawable.nan);
				} else if ("2".equals(usersex)) {
					holder.userSexIv.setImageResource(R.drawable.nv);
				}
			}
			holder.hasSendCountTv.setText("成功发布救驾"+hasSendCount+"次");		
			// Colour and status text are the same for every row of this adapter.
			holder.orderStatusTv.setTextColor(holder.orderStatusTv.getContext().getResources().getColor(R.color.hui1));
			holder.tv_user_type.setText("主公：");
			holder.orderStatusTv.setText("订单已错过");

		}else {
			Log.e(TAG, "order is null");
		}
	}

}
