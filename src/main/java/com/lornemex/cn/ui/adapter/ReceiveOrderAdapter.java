/*
 * Binds an Order into the row holder from OrderAdapter. Each row shows a voice bar or text, the
 * first image, the publisher profile, money, time, address and a fixed waiting status. The
 * publisher comes from getFadanren, falling back to getMember, and profile views are filled only
 * when one of them exists. The voice bar is sized from the constructor's activity screen width,
 * and the parsed sound length is held in a field across binds.
 */
package com.lornemex.cn.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.model.LatLng;
import com.hwcx.core.utils.AgileVolley;
import com.lornemex.cn.R;
import com.lornemex.cn.bean.Member;
import com.lornemex.cn.bean.Order;
import com.litesuits.common.utils.DisplayUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ReceiveOrderAdapter extends OrderAdapter {

    /**
     * Replaced on every bind by order.imgs, which must be non-null.
     */
    private List<String> imglist = new ArrayList<>();
    Activity activity;

    public ReceiveOrderAdapter(Activity activity) {
        super();
        this.activity = activity;
    }
    /**
     * Shared across bindings; a row with a soundDate that does not parse shows 0 seconds, and a
     * row without sound hides the seconds.
     */
    private int num;

    /**
     * 初始化声音的长度
     *
     * @param voiceTime
     */
    private void initVoiceView(int voiceTime, RelativeLayout rl_voice) {
        // The width is voiceTime percent plus a 10% base, with a floor of 16%. voiceTime 3 gives
        // 0.13, raised to 0.16; on a 1080 px screen, voiceTime 20 gives 0.30, so 324 px.
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int ViewLength;
        //在0.10的基础长度上加声音长度，最少分配屏幕宽度的0.16
        if(voiceTime / 100.0 + 0.10 < 0.16){
            ViewLength = (int) (dm.widthPixels * 0.16);
        }else {
            ViewLength = (int) (dm.widthPixels * (voiceTime / 100.0 + 0.10));
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        params.width = ViewLength;
        rl_voice.setLayoutParams(params);
    }
    @Override
    public void bindViewHolder(ViewHolder holder, Order order, int position) {

        // A null order throws instead of being skipped.
        if(order == null){
            throw new IllegalArgumentException("order is null...");
        }
        imglist = order.imgs;
        if(!TextUtils.isEmpty(order.sound)){
            //语音
            holder.orderContentTv.setVisibility(View.GONE);
            holder.rl_voice_all.setVisibility(View.VISIBLE);
            try {
                Double d = Double.valueOf(order.soundDate);
                num = d.intValue();
                initVoiceView(num,holder.rl_voice);
            } catch (Exception e) {
                // A soundDate that does not parse sets 0 seconds, so the bar falls to the 16%
                // floor.
                num = 0;
                initVoiceView(num,holder.rl_voice);
            }
        }else {
            holder.rl_voice_all.setVisibility(View.GONE);
            holder.orderContentTv.setVisibility(View.VISIBLE);
        }
        if(imglist.size() != 0){
            //显示第一张图片
            holder.rl_imglist.setVisibility(View.VISIBLE);
            // Only the first image is loaded; tv_size shows the total count.
            ImageLoader.getInstance().displayImage("http://photo.example/image"+imglist.get(0), holder.img1);
        }else {
            holder.rl_imglist.setVisibility(View.GONE);
        }
        holder.tv_size.setText(imglist.size() + "张");
        Log.w("order.soundDate", "order.soundDate" + order.soundDate);
        holder.tv_voicetime.setText(num + "s");
        //1. set user head and nick name
        Member member = order.getFadanren();
        if(member == null){
            member = order.getMember();
        }

        if (member != null) {
            if (TextUtils.isEmpty(member.getSex())) {
                holder.userSexIv.setVisibility(View.GONE);
            } else {
                holder.userSexIv.setVisibility(View.VISIBLE);
                if ("1".equals(member.getSex())) {
                    holder.userSexIv.setImageResource(R.drawable.nan);
                } else if ("2".equals(member.getSex())) {
                    holder.userSexIv.setImageResource(R.drawable.nv);
                }
            }
            // Level "1" hides the badge; any other value, including null, shows it.
            if ("1".equals(member.getLevel())) {
                holder.vipIv.setVisibility(View.GONE);
            } else {
                holder.vipIv.setVisibility(View.VISIBLE);
            }
            holder.userHeadIv.setDefaultImageResId(R.drawable.ic_avatar_default);
            // The avatar is hidden when img is empty and shown again for a row with an image.
            if (!TextUtils.isEmpty(member.getImg())) {
                holder.userHeadIv.setVisibility(View.VISIBLE);
                holder.userHeadIv.setRounded(DisplayUtil.dip2px(holder.userHeadIv.getContext(), 48));
                // Visibility depends on getImg, while the URL loaded comes from getAvatarUrl.
                holder.userHeadIv.setImageUrl(member.getAvatarUrl(), AgileVolley.getImageLoader());
            } else {
                holder.userHeadIv.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(member.getNikename())) {
                holder.userNameTv.setText(member.getNikename());
            }
            holder.tv_user_type.setText("主公：");
            //计算距离
            float dis = AMapUtils.calculateLineDistance(new LatLng(member.getLat(), member.getLng()),
                    new LatLng(order.getLat(),order.getLng()));
            String distanceStr = "";
            // Under 1000 m it shows truncated metres, e.g. 856.9 gives 856. Otherwise it shows
            // kilometres to one decimal, e.g. 2345 gives round(23.45) = 23, so 2.3.
            if (dis < 1000) {
                distanceStr = (int) dis + "米";
            } else {
                distanceStr = (Math.round(dis / 1000.0f * 10.0f)) / 10.0f + "公里";
            }
            // Count, name, avatar, sex and badge are set only inside this member branch.
            holder.hasSendCountTv.setText("成功发布救驾"+member.getFadannumber()+"次");
        }

        String orderMoney = order.getMoney();
        String orderContent = order.getContent();
        String orderTime = order.getTimelength();
        String orderAddress = order.getServiceaddress();
        //2. set publish money
        holder.orderMoneyTv.setText("￥" + orderMoney);
        //3. set content and time
        holder.orderContentTv.setText(orderContent);
        // Time is the order's timelength string, shown as is.
        holder.orderTimeTv.setText(orderTime);
        holder.orderAddressTv.setText(orderAddress);
        //4. set order status
        holder.orderStatusTv.setText("等待救驾……");

    }

}
