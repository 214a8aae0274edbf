/*
 * Turns a list of Order objects into RecyclerView rows inflated from adapter_item_order, and
 * leaves what each row shows to the subclass's bindViewHolder. View lookups happen once per
 * holder, in the ViewHolder constructor, while binding runs every time a row is displayed. When an
 * OnItemClickLitener is set, taps and long presses on a row report the row's current layout
 * position to it.
 */
package com.lornemex.cn.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.ui.NetworkImageView;
import com.lornemex.cn.R;
import com.lornemex.cn.bean.Order;

import java.util.ArrayList;
import java.util.List;

/**
 * Base adapter for Order rows (the twin of LoOrderAdapter, which serves LostOrder). Subclasses fill
 * each row through bindViewHolder.
 */
public abstract class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.ViewHolder> {

    /**
     * Null by default, in which case rows get no click or long-click handlers.
     */
    private OnItemClickLitener mOnItemClickLitener;

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    /**
     * The fields are package-private so the ButterKnife injector in the same package can assign
     * them. Every id must exist in adapter_item_order or injection throws.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.userInfoLl)
        RelativeLayout userInfoLl;//用户信息
        @InjectView(R.id.line1)
        View line1;
        @InjectView(R.id.userHeadIv)
        NetworkImageView userHeadIv;//头像
        @InjectView(R.id.userNameTv)
        TextView userNameTv;//用户名字
        @InjectView(R.id.iv_vip)
        ImageView vipIv;//是否vip
        @InjectView(R.id.hasSendCountTv)
        TextView hasSendCountTv;//接单次数
        @InjectView(R.id.orderTimeTv)
        TextView orderTimeTv;//时间
        @InjectView(R.id.orderContentTv)
        TextView orderContentTv;//文本内容
        @InjectView(R.id.orderMoneyTv)
        TextView orderMoneyTv;//金额
        @InjectView(R.id.orderAddressTv)
        TextView orderAddressTv;//地址
        @InjectView(R.id.orderStatusTv)
        TextView orderStatusTv;//订单状态显示
        @InjectView(R.id.userSexIv)
        ImageView userSexIv;//性别
        @InjectView(R.id.tv_user_type)
        TextView tv_user_type;//用户类型
        @InjectView(R.id.tv_nosend)
        LinearLayout tv_nosend;//无人救驾
        @InjectView(R.id.rl_voice)
        RelativeLayout rl_voice;//语音显示布局
        @InjectView(R.id.rl_voice_all)
        RelativeLayout rl_voice_all;//单独语音布局
        @InjectView(R.id.tv_voicetime)
        TextView tv_voicetime;//语音时长
        @InjectView(R.id.img1)
        ImageView img1;//图片1
        @InjectView(R.id.tv_size)
        TextView tv_size;//图片个数
        @InjectView(R.id.rl_imglist)
        RelativeLayout rl_imglist;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills all annotated fields once per holder, so bindViewHolder can use them on every
            // rebind without further lookups.
            ButterKnife.inject(this, itemView);
        }
    }

    /**
     * Starts as an empty list, so the adapter shows zero rows until data is added or set.
     */
    private List<Order> datas = new ArrayList<>();

    /**
     * Returns the list itself, so callers can change its contents in place.
     */
    public List<Order> getDatas() {
        return datas;
    }

    /**
     * Swaps the backing list by reference; the row count and each bind read whichever list is set
     * at that moment.
     */
    public void setDatas(List<Order> datas) {
        this.datas = datas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate
                (R.layout.adapter_item_order, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        Order order = datas.get(position);
        bindViewHolder(holder, order, position);
        // 如果设置了回调，则设置点击事件
        if (mOnItemClickLitener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, so it stays right after inserts above.
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemClick(holder.itemView, pos);
                }
            });

            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemLongClick(holder.itemView, pos);
                    // Returning false leaves the long press unconsumed, so on release the click
                    // listener also runs and onItemClick follows onItemLongClick.
                    return false;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * position is the adapter position at bind time; unlike the click handlers, it is not re-read
     * later.
     */
    public abstract void bindViewHolder(ViewHolder holder, Order order, int position);

    public interface OnItemClickLitener
    {
        void onItemClick(View view, int position);
        void onItemLongClick(View view , int position);
    }
}
