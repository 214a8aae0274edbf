/*
 * Fills one order row as an OrderAdapter subclass: bindViewHolder shows either a voice bar sized
 * from the order's recorded length or the text content, the first attached image with a count, and
 * the money, time and address, then picks the status text and receiver section from
 * getOrderRealStatus. For status 102, 4, 5 and any unlisted status it calls showReceiverInfo to
 * fill the receiver's avatar, name, order count, VIP mark and sex icon. The fields imglist and num
 * are overwritten during a bind and read later in that same bind. initVoiceView reads the screen
 * width through the Activity passed to the constructor.
 */
package com.lornemex.cn.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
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

public class HistorySendAdapter extends OrderAdapter {
    private static final String TAG = HistorySendAdapter.class
            .getSimpleName();
    /**
     * Starts empty and is replaced by the order's own image list on each bind.
     */
    private List<String> imglist = new ArrayList<String>();
    /**
     * Supplies the window manager that initVoiceView reads the display width from.
     */
    Activity activity;
    public HistorySendAdapter(Activity activity) {
        this.activity=activity;
    }
    private int num;//录音时长
    private void initVoiceView(int dlen, RelativeLayout rl_voice) { // 根据录音时长设置布局宽度
        DisplayMetrics metric = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
        int wid;
        // Width is dlen hundredths of the screen width, with a floor of 16 percent: dlen 50 gives
        // half the screen, while dlen 10 gives 0.1, below the floor, so 16 percent is used. There
        // is no upper cap, so dlen 150 asks for 1.5 screen widths.
        double w = dlen / 100.0;
        if (w < 0.16) {
            wid = (int) (metric.widthPixels * 0.16);
        } else {
            wid = (int) (metric.widthPixels * w);
        }
        // A new params object replaces whatever params rl_voice had, so only the computed width
        // and a wrap-content height remain.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.width = wid;
        rl_voice.setLayoutParams(params);
    }
    @Override
    public void bindViewHolder(ViewHolder holder, Order order, int position) {
        if (order != null) {
            String orderMoney = order.getMoney();
            String orderContent = order.getContent();
            String orderTime = order.getTimelength();
            String orderAddress = order.getServiceaddress();
            // imglist now refers to the order's own list, and its size drives the image row and
            // the count below.
            imglist = order.imgs;
            Log.w("order.sound","order.sound"+imglist.size());
            if(!TextUtils.isEmpty(order.sound)){//如果音频不为空
                holder.orderContentTv.setVisibility(View.GONE);//有音频隐藏文字显示
                holder.rl_voice_all.setVisibility(View.VISIBLE);
                // A soundDate that does not parse gives num 0 and the shortest voice bar.
                try {
                    // soundDate is parsed as a decimal and truncated toward zero. For example,
                    // "12.7" gives num 12, which maps to 0.12 and so falls back to the 16 percent
                    // floor, while "30" gives 30 percent of the screen.
                    double n = Double.valueOf(order.soundDate);
                    num = (int) n;
                    initVoiceView(num,holder.rl_voice);
                } catch (Exception e) {
                    num = 0;
                    initVoiceView(num,holder.rl_voice);
                }
            }else{//没有音频
                holder.rl_voice_all.setVisibility(View.GONE);
                holder.orderContentTv.setVisibility(View.VISIBLE);
            }
            if(imglist.size()!=0){//有图片时显示
                holder.rl_imglist.setVisibility(View.VISIBLE);
                // Only the first image is loaded, with its path appended to a fixed URL prefix,
                // and the total count goes to tv_size as "N张".
                ImageLoader.getInstance().displayImage("http://photo.sample-host.example/image"+imglist.get(0),holder.img1);
            }else{
                holder.rl_imglist.setVisibility(View.GONE);
            }
            holder.tv_size.setText(imglist.size()+"张");
            Log.w("order.soundDate","order.soundDate"+order.soundDate);
            // Shows num as whole seconds, e.g. 12 becomes "12s".
            holder.tv_voicetime.setText(num+"s");
            holder.orderMoneyTv.setText("￥ " + CommonUtils.formatMoney(orderMoney));
            holder.orderContentTv.setText(orderContent);
            holder.orderTimeTv.setText(CommonUtils.formatTime2(orderTime));
            holder.orderAddressTv.setText(orderAddress);
            // These views are set on every bind because holders are reused across rows and the
            // status branches below hide some of them.
            holder.userInfoLl.setVisibility(View.VISIBLE);
            holder.line1.setVisibility(View.VISIBLE);
            //默认头像
            holder.userHeadIv.setDefaultImageResId(R.drawable.ic_avatar_default);
            holder.orderStatusTv
                    .setTextColor(holder.orderStatusTv.getContext().getResources()
                            .getColor(R.color.hui1));
            holder.tv_nosend.setVisibility(View.GONE);
            holder.userInfoLl.setVisibility(View.VISIBLE);
            // The default label is set before the status checks, and status 100 and 101 clear it
            // again.
            holder.tv_user_type.setText("大侠：");
            int orderStatus = order.getOrderRealStatus();
            // Status 100 blanks the avatar URL, name, count and label, and hides the user block,
            // the VIP mark and the sex icon.
            if (orderStatus == 100) {
                holder.tv_user_type.setText("");
                holder.userInfoLl.setVisibility(View.GONE);
                holder.orderStatusTv.setText("无人救驾任务结束");
                holder.userHeadIv.setImageUrl("",
                        AgileVolley.getImageLoader());

                // 无人救驾没有接单人信息
                holder.userSexIv.setVisibility(View.GONE);
                holder.hasSendCountTv.setText("");
                holder.userNameTv.setText("");
                holder.vipIv.setVisibility(View.GONE);
                holder.tv_user_type.setText("");
            } else if (orderStatus == 101) {
                // Status 101 hides the avatar, count and sex views instead of blanking them, which
                // is why the later branches set the avatar and count back to VISIBLE.
                holder.userSexIv.setVisibility(View.GONE);
                holder.hasSendCountTv.setVisibility(View.GONE);
                holder.userHeadIv.setVisibility(View.GONE);
                holder.userNameTv.setText("");
                holder.tv_user_type.setText("");
                holder.orderStatusTv.setText("主公未付款，救驾结束");
            } else if (orderStatus == 102) {
                showReceiverInfo(holder, order);
                holder.userHeadIv.setVisibility(View.VISIBLE);
                holder.hasSendCountTv.setVisibility(View.VISIBLE);
                holder.orderStatusTv.setText("订单因纠纷，已取消");
            } else if (orderStatus == 4) {
                holder.orderStatusTv.setText("已验收，去评价");
                holder.userHeadIv.setVisibility(View.VISIBLE);
                holder.hasSendCountTv.setVisibility(View.VISIBLE);
                showReceiverInfo(holder, order);
            } else if (orderStatus == 5) {
                holder.orderStatusTv.setText("救驾任务已结束");
                holder.userHeadIv.setVisibility(View.VISIBLE);
                holder.hasSendCountTv.setVisibility(View.VISIBLE);
                showReceiverInfo(holder, order);
            } else {
                // Any status not matched above, including unknown codes, is shown as a finished
                // order with receiver info.
                showReceiverInfo(holder, order);
                holder.userHeadIv.setVisibility(View.VISIBLE);
                holder.hasSendCountTv.setVisibility(View.VISIBLE);
                holder.orderStatusTv.setText("订单已结束");
            }
        } else {
            Log.e(TAG, "order is null");
        }
    }

    // 显示接单者信息
    private void showReceiverInfo(ViewHolder holder, Order order) {
        Member recevierMember = order.getJiedanren();
        // The receiver views are filled only when a receiver exists with a non-zero id; otherwise
        // this method changes no view.
        if (recevierMember != null && recevierMember.getId() != 0) {
            String username = recevierMember.getNikename();
            String headimgurl = recevierMember.getAvatarUrl();
            String sex = recevierMember.getSex();
            // The corner radius is 48dp converted to pixels for the current screen density.
            holder.userHeadIv.setRounded(DisplayUtil.dip2px(
                    holder.userHeadIv.getContext(), 48));
            // setImageUrl is skipped when the avatar URL is null or empty.
            if (!TextUtils.isEmpty(headimgurl)) {
                holder.userHeadIv.setImageUrl(headimgurl,
                        AgileVolley.getImageLoader());
            }
            holder.hasSendCountTv.setText("成功接单"
                    + recevierMember.getJiedannumber() + "次");
            holder.userNameTv.setText(username);
            // 是否vip
            if ("2".equals(recevierMember.getLevel())) {
                holder.vipIv.setVisibility(View.VISIBLE);
            } else {
                holder.vipIv.setVisibility(View.GONE);
            }
            // Sex "1" and "2" pick the two icons, and any other non-empty value keeps the view
            // visible without changing its image.
            if (TextUtils.isEmpty(sex)) {
                holder.userSexIv.setVisibility(View.GONE);
            } else {
                holder.userSexIv.setVisibility(View.VISIBLE);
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
