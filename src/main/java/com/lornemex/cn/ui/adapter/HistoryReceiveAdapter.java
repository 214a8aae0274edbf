/*
 * Fills a recycled ViewHolder from one order, showing its publisher (getFadanren). The content
 * appears either as a voice bubble sized by initVoiceView or as text. Then come the first image
 * and the count, the time, address and money, and the publisher's profile. Last is a status line
 * chosen from getOrderRealStatus in a fixed grey colour. The fields num and imglist are
 * overwritten on each bind, and the constructor's Activity supplies the screen width.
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

public class HistoryReceiveAdapter extends OrderAdapter {
	
	private static final String TAG = HistoryReceiveAdapter.class.getSimpleName();

	/**
	 * Holds the length from the last soundDate that parsed and is never reset. A failed parse or
	 * an order without sound therefore shows the earlier value in tv_voicetime.
	 */
	private int num;
	private List<String> imglist = new ArrayList<String>();
	
	Activity activity;
	
	public HistoryReceiveAdapter(Activity activity){
		
		this.activity = activity;
	}

	// Scales the voice bubble width with the recording length, with a minimum of 16% of the screen width
	private void initVoiceView(int num, RelativeLayout rl_voice) {
		
		DisplayMetrics metric=new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
		
		// For example, num 20 gives 0.20, so a 1080-pixel screen gets a 216-pixel bubble. num 10
		// is below 0.16 and gets 172 pixels.
		double w = num / 100.0;
		int wid;
		if (w < 0.16) {
			
			wid = (int) (metric.widthPixels * 0.16);
		}else{
			
			wid = (int) (metric.widthPixels * w);
		}
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
		params.width = wid;
		rl_voice.setLayoutParams(params);
	}
	
	@Override
	public void bindViewHolder(ViewHolder holder, Order order, int position) {
		if (order != null) {

			final String orderContent = order.getContent();
			final String orderTime = order.getTimelength();
			final String orderMoney = order.getMoney();
			String orderAddress = order.getServiceaddress();
			
			imglist = order.imgs;
			
			Log.w("order.sound", "order.sound" + imglist.size());
			if (!TextUtils.isEmpty(order.sound)) { // 有语音

				holder.orderContentTv.setVisibility(View.GONE);
				holder.rl_voice_all.setVisibility(View.VISIBLE);
				// Here a parse failure neither resets num nor resizes the bubble, so the recycled
				// bubble keeps its previous width, unlike in the other two adapters.
				try {
					double n = Double.valueOf(order.soundDate);
					num = (int) n;
					initVoiceView(num, holder.rl_voice);
				} catch (Exception e) {
				}

			} else { //没有语音

				holder.rl_voice_all.setVisibility(View.GONE);
				holder.orderContentTv.setVisibility(View.VISIBLE);
			}
			
			if (imglist.size() != 0) {

				holder.rl_imglist.setVisibility(View.VISIBLE);
				
				// Only the first image is loaded, from the fixed host prefix plus its stored name;
				// tv_size shows how many there are.
				ImageLoader.getInstance().displayImage("http://photo.imagehost.example/image"+imglist.get(0), holder.img1);
			} else {

				holder.rl_imglist.setVisibility(View.GONE);
			}


			holder.tv_size.setText(imglist.size() + "张");
			Log.w("order.soundDate", "order.soundDate" + order.soundDate);
			
			holder.tv_voicetime.setText(num + "s");
			holder.orderContentTv.setText(orderContent);
			holder.orderTimeTv.setText(CommonUtils.formatTime2(orderTime));
			holder.orderAddressTv.setText(orderAddress);
			holder.orderMoneyTv.setText("￥" + CommonUtils.formatMoney(orderMoney));

			Member member = order.getFadanren();
			
			String username = member.getNikename();
			String userhead = member.getAvatarUrl();
			String usersex = member.getSex();
			
			holder.userNameTv.setText(username);
			String userlevel = member.getLevel();
			if("2".equals(userlevel)){
				holder.vipIv.setVisibility(View.VISIBLE);
			}else{
				holder.vipIv.setVisibility(View.GONE);
			}
			
			holder.userHeadIv.setDefaultImageResId(R.drawable.ic_avatar_default);
			holder.userHeadIv.setRounded(DisplayUtil.dip2px(
					holder.userHeadIv.getContext(), 48));
			holder.userHeadIv.setImageUrl(userhead,
					AgileVolley.getImageLoader());
			
			
			if(TextUtils.isEmpty(usersex)){
				
				holder.userSexIv.setVisibility(View.GONE);
			}else{
				
				holder.userSexIv.setVisibility(View.VISIBLE);
				// A sex value other than "1" or "2" keeps the icon visible with the image the
				// recycled view last held.
				if("1".equals(usersex)){
					
					holder.userSexIv.setImageResource(R.drawable.nan);
				}
				if("2".equals(usersex)){
					
					holder.userSexIv.setImageResource(R.drawable.nv);
				}
			}
			
			holder.hasSendCountTv.setText("成功发布救驾"+member.getFadannumber()+"次");
			
			// The colour is set on every bind, so the status text never depends on the colour the
			// recycled row held before.
			holder.orderStatusTv.setTextColor(holder.orderStatusTv.getContext().getResources().getColor(R.color.hui1));
			holder.tv_user_type.setText("主公：");
			// Codes 100, 101, 102, 4 and 5 each get their own text. Any other value, 0 included,
			// falls to the generic ending text.
			int orderStatus = order.getOrderRealStatus();
			if(orderStatus == 100){
				
				holder.orderStatusTv.setText("无人救驾任务结束");
				
			}else if(orderStatus == 101){
				
				holder.orderStatusTv.setText("主公未付款，救驾结束");
				
			}else if(orderStatus == 102){
				
				holder.orderStatusTv.setText("订单因纠纷，已取消");
				
			}else if(orderStatus == 4){
				
				holder.orderStatusTv.setText("已验收，去评价");
				
			}else if(orderStatus == 5){
				holder.orderStatusTv.setText("救驾任务已结束");
			}else{
				
				holder.orderStatusTv.setText("订单已结束");
			}
		} else {

			Log.e(TAG, "order is null");
		}
	}
	
}
