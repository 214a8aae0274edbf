/*
 * Fills a recycled ViewHolder from one in-progress order, showing its receiver (getJiedanren)
 * rather than its publisher. The voice bubble, image, money, time and address are handled as in
 * the receive adapter. The bind then makes the profile views visible with default labels and loads
 * a head image from order.img. getStatus then narrows this: status 1 hides the profile block, and
 * status 3 shows the receiver through showReceiverInfo once the order is paid. The defaults must
 * come before the status branches, because those branches only hide or clear views.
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

@SuppressWarnings("deprecation")
public class DoingSendAdapter extends OrderAdapter {

	private static final String TAG = DoingSendAdapter.class.getSimpleName();

	List<String> imglist = new ArrayList<String>();

	private int num;

	Activity activity;

	public DoingSendAdapter(Activity activity) {
		this.activity = activity;
	}

	// Scales the voice bubble width with the recording length, with a minimum of 16% of the screen width
	private void initVoiceView(int num, RelativeLayout rl_voice) {

		DisplayMetrics metric = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metric);

		// For example, a length of 50 gives 0.50, half of a 720-pixel screen, so 360 pixels.
		// Anything under 16 is held at 16%, which is 115 pixels.
		double w = num / 100.0;
		int wid;
		if (w < 0.16) {

			wid = (int) (metric.widthPixels * 0.16);
		} else {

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
			final String orderAddress = order.getServiceaddress();
			final String orderMoney = order.getMoney();

			imglist = order.imgs;

			Log.w("order.sound", "order.sound" + imglist.size());
			if (!TextUtils.isEmpty(order.sound)) {

				holder.orderContentTv.setVisibility(View.GONE);
				holder.rl_voice_all.setVisibility(View.VISIBLE);
				// If parsing fails, num is 0 and the bubble takes its shortest width.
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
				ImageLoader.getInstance().displayImage(
						"http://photo.imagehost.example/image" + imglist.get(0), holder.img1);
			} else {

				holder.rl_imglist.setVisibility(View.GONE);
			}

			holder.tv_size.setText(imglist.size() + "张");
			Log.w("order.soundDate", "order.soundDate" + order.soundDate);

			// num is set only when the order has sound; otherwise this shows the value from an
			// earlier bind.
			holder.tv_voicetime.setText(num + "s");

			holder.orderMoneyTv.setText("￥"
					+ CommonUtils.formatMoney(orderMoney));
			holder.orderContentTv.setText(orderContent);
			holder.orderTimeTv.setText("救驾时间 "
					+ CommonUtils.formatTime2(orderTime));
			holder.orderAddressTv.setText(orderAddress);

			holder.userInfoLl.setVisibility(View.VISIBLE);
			holder.line1.setVisibility(View.VISIBLE);
			holder.userHeadIv.setVisibility(View.VISIBLE);
			holder.hasSendCountTv.setVisibility(View.VISIBLE);
			holder.tv_user_type.setText("大侠：");

			Log.w("order.getImg()", "order.getImg()" + order.img);
			// This head image from order.img is only a default. For paid status 3 orders,
			// showReceiverInfo replaces it with the receiver's avatar when the receiver's id is
			// non-zero.
			holder.userHeadIv.setImageUrl("http://photo.imagehost.example/image" + order.img,
					AgileVolley.getImageLoader());

			int status = order.getStatus();

			Log.w("status", "status" + status);

			// Statuses other than 1 and 3 take neither branch. orderStatusTv keeps whatever text
			// the recycled row already had, and the profile views keep the defaults set above.
			if (status == 1) {
				holder.tv_user_type.setText("");
				int haspay = order.getHaspay();

				// Status 1 hides the whole user info block and blanks its texts, paid or not.
				holder.userInfoLl.setVisibility(View.GONE);
				holder.orderStatusTv.setText("等待救驾……");
				holder.userSexIv.setVisibility(View.GONE);
				holder.hasSendCountTv.setText("");
				holder.userNameTv.setText("");
				holder.userSexIv.setVisibility(View.GONE);

				// When unpaid, more views are hidden and the status text is replaced with a
				// request to pay. The defaults above make them visible again for the next row.
				if (haspay == 0) {

					holder.orderStatusTv.setText("请您付款……");
					holder.tv_user_type.setText("");
					holder.userNameTv.setText("");
					holder.userHeadIv.setVisibility(View.GONE);
					holder.hasSendCountTv.setVisibility(View.GONE);
					holder.userSexIv.setVisibility(View.GONE);

				}

			} else if (status == 3) { // 待验收
				holder.userInfoLl.setVisibility(View.VISIBLE);

				int haspay = order.getHaspay();
				// Unpaid status 3 orders get the payment request and no receiver details. Paid
				// ones restore the label and icons before showReceiverInfo fills them in.
				if (haspay == 0) {

					holder.orderStatusTv.setText("请您付款……");
					holder.tv_user_type.setText("");
					holder.userNameTv.setText("");
					holder.userSexIv.setVisibility(View.GONE);
					holder.userHeadIv.setVisibility(View.GONE);
				} else {
					holder.orderStatusTv.setText("请您验收……");
					holder.hasSendCountTv.setVisibility(View.VISIBLE);
					holder.tv_user_type.setText("大侠：");
					holder.userSexIv.setVisibility(View.VISIBLE);
					holder.userHeadIv.setVisibility(View.VISIBLE);

					showReceiverInfo(holder, order);
				}

				// Checked last, so a pending cancel request overrides either payment text.
				int cancelOrder = order.getFromMemberAskCancel();
				if (cancelOrder == 1) {

					holder.orderStatusTv.setText("等待大侠确认取消");
				}

			}

		} else {

			Log.e(TAG, "order is null");
		}

	}

	private void showReceiverInfo(ViewHolder holder, Order order) {
		Member recevierMember = order.getJiedanren();

		// If the receiver is missing or has id 0, every profile view stays as bindViewHolder set
		// it, including the head image from order.img.
		if (recevierMember != null && recevierMember.getId() != 0) {

			String username = recevierMember.getNikename();
			String headimgurl = recevierMember.getAvatarUrl();
			String sex = recevierMember.getSex();

			holder.userHeadIv.setRounded(DisplayUtil.dip2px(
					holder.userHeadIv.getContext(), 48));
			holder.userHeadIv.setImageUrl(headimgurl,
					AgileVolley.getImageLoader());

			// Shows the receiver's getJiedannumber, whereas the receive adapters show the
			// publisher's getFadannumber.
			holder.hasSendCountTv
					.setText("成功救驾" + recevierMember.getJiedannumber() + "次");
			holder.userNameTv.setText(username);

			String userlevel = recevierMember.getLevel();
			if ("2".equals(userlevel)) {
				holder.vipIv.setVisibility(View.VISIBLE);
			} else {
				holder.vipIv.setVisibility(View.GONE);
			}

			if (TextUtils.isEmpty(sex)) {

				holder.userSexIv.setVisibility(View.GONE);
			} else {

				holder.userSexIv.setVisibility(View.VISIBLE);
				// A sex value other than "1" or "2" keeps the icon visible with its previous
				// image.
				if ("1".equals(sex)) {

					holder.userSexIv.setImageResource(R.drawable.nan);
				}
				if ("2".equals(sex)) {

					holder.userSexIv.setImageResource(R.drawable.nv);
				}
			}

		}

	}

}
