/*
 * Shows WithdrawBillBean entries in a RecyclerView, each row inflated from item_withdraw. The
 * ViewHolder looks up its five TextViews once, in the constructor. onBindViewHolder writes the
 * type label, serial number, amount, time and a status whose word is coloured. Type 1 reads as
 * withdrawal and any other type as income. The flag codes "1" to "4" map to the four review
 * states.
 */
package com.lornemex.cn.ui.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lornemex.cn.R;
import com.lornemex.cn.bean.WithdrawBillBean;

import java.util.ArrayList;
import java.util.List;

public class WithdrawAdapter extends RecyclerView.Adapter<WithdrawAdapter.ViewHolder> {

	private List<WithdrawBillBean> datas = new ArrayList<WithdrawBillBean>();

	public List<WithdrawBillBean> getDatas() {
		return datas;
	}

	/**
	 * A null argument is ignored, and a non-null list is stored by reference, not copied.
	 */
	public void setDatas(List<WithdrawBillBean> datas) {
		if (null != datas) {
			this.datas = datas;
		}
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_withdraw, parent, false);
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(final ViewHolder holder, int position) {
		WithdrawBillBean bean = datas.get(position);
		if(bean.getType() == 1){
			holder.type.setText("提现");
		}else{
			holder.type.setText("收入");
		}
		holder.financialNum.setText("财务流水号:" + bean.getId());
		holder.money.setText(bean.getMoney());
		holder.date.setText(bean.getTime());
		// A flag outside "1" to "4" keeps this empty, so the row shows only the label.
		String flag = "";
		if("1".equals(bean.getFlag())){
			flag = "待审核";
		}else if("2".equals(bean.getFlag())){
			flag = "初审通过";
		}else if("3".equals(bean.getFlag())){
			flag = "审核通过";
		}else if("4".equals(bean.getFlag())){
			flag = "审核拒绝";
		}
		// setText replaces the recycled row's old text before append, so statuses from earlier
		// bindings do not pile up.
		holder.flag.setText("状态：");
		SpannableString spanString = new SpannableString(flag);
		ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#39b44a"));
		// The span covers the whole status word, so only the word is green and the label keeps the
		// view's default colour.
		spanString.setSpan(span, 0, spanString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		holder.flag.append(spanString);
	}

	@Override
	public int getItemCount() {
		return datas.size();
	}

	public static class ViewHolder extends RecyclerView.ViewHolder {
		TextView type;
		TextView money;
		TextView financialNum;
		TextView date;
		TextView flag;

		public ViewHolder(View itemView) {
			super(itemView);
			// The ids textView1 to textView4 map in order to type, money, financialNum and date.
			type = (TextView) itemView.findViewById(R.id.textView1);
			money = (TextView) itemView.findViewById(R.id.textView2);
			financialNum = (TextView) itemView.findViewById(R.id.textView3);
			date = (TextView) itemView.findViewById(R.id.textView4);
			flag = (TextView) itemView.findViewById(R.id.tv_flag);
		}
	}
}
