/*
 * Shows a prompt dialog when the orderdialog broadcast arrives, keeping the PushBean from its
 * newinfo extra. The dialog is created on the first show and reused after that. Its window type is
 * a system alert rather than an activity window. 查看 dismisses the dialog and opens the main
 * activity with the stored bean, while 取消 only dismisses it.
 */
package com.lornemex.cn.recevier;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.lornemex.cn.R;
import com.lornemex.cn.bean.PushBean;
import com.lornemex.cn.ui.fragment.BaseMainActivity;

/**
 * 监听到有新订单的弹出提示弹框
 * 
 */
public class OrderDialogReceiver extends BroadcastReceiver {
	/**
	 * Built on the first receive and kept for later receives on the same instance.
	 */
	private Dialog dialog;
	/**
	 * Each broadcast overwrites this. The 查看 handler reads it when clicked, not when the dialog is
	 * created, so it always gets the latest push.
	 */
	private PushBean bean;
	@Override
	public void onReceive(final Context context, Intent intent) {
		if (intent.getAction().equals("orderdialog")) {
			bean = (PushBean)intent.getSerializableExtra("newinfo");
			showDialog(context);
			Log.w("info", "info"+bean.getOrderid());
		}
	}
	
	private void createDialog(final Context contextinfo){
		View view = View.inflate(contextinfo, R.layout.servicedialog, null);
		TextView left = (TextView) view
				.findViewById(R.id.alertdialog_option_two_left);
		left.setText("查看");
		TextView right = (TextView) view
				.findViewById(R.id.alertdialog_option_two_right);
		TextView title = (TextView) view
				.findViewById(R.id.alertdialog_option_one_title);
		TextView content = (TextView) view
				.findViewById(R.id.alertdialog_option_one_content);
		title.setText("救驾新消息");
		content.setText("您有新的订单,请及时救驾");
		right.setText("取消");
		// The dialog keeps the context from the first showDialog call, and later calls reuse it.
		dialog = new Dialog(contextinfo, R.style.custom_dialog);
		dialog.setContentView(view);
		dialog.setCancelable(true);
		dialog.getWindow()
				.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// Opens the main screen with the bean of the last push received.
				BaseMainActivity.gotoMainActivity(contextinfo, bean);
			}
		});
		right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}
	
	public void showDialog(Context context){
		// The dialog is built once per receiver instance and then reused. Its 查看 opens the bean
		// of the last push received.
		if (dialog==null)
			createDialog(context);
		dialog.show();
	}
	
}
