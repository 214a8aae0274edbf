/*
 * Shows bill entries in a RecyclerView, one row per BillBean, with a type label, order number,
 * amount and time. The view holder looks up its four text views once, and binding then only sets
 * their text. The list can be read and changed through getDatas, or replaced through setDatas.
 */
package com.lornemex.cn.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lornemex.cn.R;
import com.lornemex.cn.bean.BillBean;

import java.util.ArrayList;
import java.util.List;

public class BillAdapter extends RecyclerView.Adapter<BillAdapter.ViewHolder> {
    private List<BillBean> datas = new ArrayList<BillBean>();

    public List<BillBean> getDatas() {
        return datas;
    }

    /**
     * A null argument keeps the current list; otherwise the caller's list object is used directly.
     */
    public void setDatas(List<BillBean> datas) {
        if (datas != null) {
            this.datas = datas;
        }
    }


    @Override public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bill, parent, false);
        return new ViewHolder(itemView);
    }

    @Override public void onBindViewHolder(ViewHolder holder, int position) {
        BillBean bean = datas.get(position);
        // Type 1 is shown as expense, 2 as income and 3 as refund. Any other type sets no text, so
        // a reused row shows its previous label.
        if (bean.getType() == 1) {
            holder.type.setText("支出");
        } else if (bean.getType() == 2) {
            holder.type.setText("收入");
        }else if (bean.getType() == 3) {
            holder.type.setText("退款");
        }
        // The order number is shown with a fixed "订单号:" prefix, so an order number of 123 appears
        // as "订单号:123".
        holder.financialNum.setText("订单号:"+bean.ordernumber);
        holder.money.setText(bean.getMoney());
        holder.date.setText(bean.getTime());
    }

    @Override public int getItemCount() {
        return datas.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView type;
        TextView money;
        TextView financialNum;
        TextView date;

        public ViewHolder(View itemView) {
            super(itemView);
            // Maps the layout's generic ids to meanings: textView1 is the type, textView2 the
            // amount, textView3 the order number and textView4 the date.
            type = (TextView) itemView.findViewById(R.id.textView1);
            money = (TextView) itemView.findViewById(R.id.textView2);
            financialNum = (TextView) itemView.findViewById(R.id.textView3);
            date = (TextView) itemView.findViewById(R.id.textView4);
        }
    }
}
