/*
 * Shows a list of Order records as rows of the item_receiveorder layout in a RecyclerView.
 * setDatas swaps in the list that getItemCount and onBindViewHolder read, and the views refresh
 * only when a notify method is called on the adapter. Binding fills text from the order and its
 * getFadanren member and shows the getJiedanren image. When fromType is 1, binding also shows the
 * payment state and a 20-minute countdown. Each holder keeps the timer it started, so a recycled
 * holder cancels the previous order's countdown before it is bound again.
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

public class ReceiveOrderListAdapter extends RecyclerView.Adapter<ReceiveOrderListAdapter.ViewHolder> {
    /**
     * Starts empty, so getItemCount is 0 before any setDatas call. getDatas hands out this same
     * list object, so a caller's edits change what the adapter shows.
     */
    private List<Order> datas = new ArrayList<>();
    /**
     * Compared only with 1; any other value shows just the common fields and the image.
     */
    private int fromType;

    public List<Order> getDatas() {
        return datas;
    }
    public ReceiveOrderListAdapter(int fromtype) {
        fromType = fromtype;
    }
    /**
     * A null argument is ignored and the current list is kept. A non-null list is stored by
     * reference, not copied.
     */
    public void setDatas(List<Order> datas) {
        if (datas != null) {
            this.datas = datas;

        }
    }

    @Override
    public ReceiveOrderListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_receiveorder, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ReceiveOrderListAdapter.ViewHolder holder, int position) {
        final Order order = datas.get(position);
        final Member member = order.getFadanren();

        holder.nameid.setText(member.getNikename());
        holder.orderIdTv.setText(order.getOrdernumber());
        holder.ordeMoneyTv.setText(order.getMoney());
        holder.taskInfoTv.setText(order.getContent());
        holder.sendOrderTimeTv.setText(order.getTimelength());
        // Stops the countdown of a previous order bound to this recycled holder and clears its
        // text.
        if (holder.countDownTimer != null) {
            holder.countDownTimer.cancel();
        }
        holder.timeCountDown.setText("");

        // The picture comes from getJiedanren, while the name set above comes from getFadanren.
        String headurl = order.getJiedanren().getImg();

        holder.headimgId.setRounded(DisplayUtil.dip2px(holder.headimgId.getContext(), 48));
        // A null or zero-length image path hides the picture. Otherwise the path is appended to
        // the fixed base address and loaded through the shared Volley image loader.
        if(!TextUtils.isEmpty(headurl)){
            holder.headimgId.setVisibility(View.VISIBLE);
            holder.headimgId.setImageUrl("http://api.example/" + order.getJiedanren().getImg(), AgileVolley.getImageLoader());
        }else{
            holder.headimgId.setVisibility(View.GONE);
        }



        if(fromType==1){
            holder.ReceiverInfoLl.setVisibility(View.VISIBLE);
            holder.timeCountDown.setText("");
            // haspay 0 shows the waiting-for-payment button; any other value shows the in-progress
            // button instead.
            if(order.getHaspay()==0){
                holder.orderPayBt.setVisibility(View.VISIBLE);
                holder.getPayBt.setVisibility(View.GONE);
                holder.orderPayBt.setText("你已抢单,等待对方付款");
                //设置时间倒计时
                if(!TextUtils.isEmpty(order.getCountdown())){
                    holder.timeCountDown.setVisibility(View.VISIBLE);
                    try {
                        // The countdown value is read as Unix time in seconds and compared with
                        // the current time in seconds. Example: a value 300 s in the past gives
                        // divTime 300 and downTime 900 s, or 900000 ms, so the text counts down
                        // from about 900s once per second.
                        long mTime=Long.parseLong(order.getCountdown());
                        long nowTime = System.currentTimeMillis()/1000;
                        long divTime = nowTime-mTime;

                        // More than 1200 s since the value means the order shows as expired and no
                        // timer starts. Exactly 1200 gives a zero-length timer that finishes at
                        // once. A value in the future gives more than 1200 s to count.
                        if (divTime>20*60){
                            holder.timeCountDown.setText("已经超时");
                        }else{
                            long downTime=20*60-divTime;
                            downTime=downTime*1000;
                            // The callbacks write to holder, not to a position. They keep updating
                            // whatever row the holder shows until they are cancelled at the top of
                            // the next bind.
                            CountDownTimer cdt = new CountDownTimer(downTime, 1000) {

                                @Override
                                public void onTick(long millisUntilFinished) {
                                    String testTime="(剩余"+millisUntilFinished/1000+"s)";
                                    holder.timeCountDown.setText(testTime);
                                }

                                @Override
                                public void onFinish() {
                                    holder.timeCountDown.setText("已经超时");
                                    this.cancel();
                                }
                            };
                            // start returns the same timer, which is stored so the next bind of
                            // this holder can cancel it.
                            holder.countDownTimer = cdt.start();
                        }

                    } catch (NumberFormatException e) {
                        // A non-numeric value leaves the countdown view visible with the empty
                        // text set earlier.
                        e.printStackTrace();
                    }
                }else{
                    holder.timeCountDown.setVisibility(View.GONE);
                }
            }else{
                holder.orderPayBt.setVisibility(View.GONE);
                holder.getPayBt.setVisibility(View.VISIBLE);
                holder.getPayBt.setText("对方已付款,任务进行中");
            }

        }




    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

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
        @InjectView(R.id.sendOrderTimeTv)
        TextView sendOrderTimeTv;
        @InjectView(R.id.cancelTaskBt)
        Button cancelTaskBt;
        @InjectView(R.id.hasUseTimeTv)
        TextView hasUseTimeTv;
        @InjectView(R.id.orderPayBt)
        Button orderPayBt;
        @InjectView(R.id.getPayBt)
        Button getPayBt;
        @InjectView(R.id.btn_layout)
        LinearLayout btnLayout;
        @InjectView(R.id.timeCountDown)
        TextView timeCountDown;
        @InjectView(R.id.orderStatusRl)
        RelativeLayout orderStatusRl;

        // The countdown this holder shows, cancelled when the holder is bound again.
        CountDownTimer countDownTimer;

        public ViewHolder(View itemView) {
            super(itemView);
            // Runs the holder's view injector so every annotated field is set before
            // onBindViewHolder uses it. A missing id fails here, when the holder is created.
            ButterKnife.inject(this,itemView);
        }


    }

}
