/*
 * Screen that shows the signed-in account's VIP state and lets an ordinary user apply for VIP.
 * resumeVipInfo renders one of three states from mAccount: VIP (level "2") with its validity
 * dates, a pending application, or able to apply. A tap on the apply button sends
 * UserApi.buildSetVip only for level "1". On status 1 the account is marked as applied, saved
 * through UserManager and redrawn.
 */
package com.lornemex.cn.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.bingoogolapple.titlebar.BGATitlebar;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.android.volley.error.VolleyErrorHelper;
import com.lornemex.cn.R;
import com.lornemex.cn.api.UserApi;
import com.lornemex.cn.base.IdoBaseActivity;
import com.lornemex.cn.bean.response.BaseResultBean;
import com.lornemex.cn.config.UserManager;
import com.lornemex.cn.utils.DialogTool;

public class VipSetActiviy extends IdoBaseActivity implements View.OnClickListener {
	private Button button_apply;
	private BGATitlebar titlebar;
	private Context context;
	private TextView vipInfoTv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vip);
		context = this;
		findViewById();
		initView();
	}

	/**
	 * A no-argument overload of Activity's findViewById(int). It must run before initView, which
	 * uses these fields.
	 */
	protected void findViewById() {
		button_apply = (Button) findViewById(R.id.button_apply);
		titlebar = (BGATitlebar) findViewById(R.id.title_bar);
		vipInfoTv = (TextView) findViewById(R.id.tv_vip_info);
	}

	protected void initView() {
		titlebar.getLeftCtv().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		button_apply.setOnClickListener(this);
		resumeVipInfo();
	}

	private void resumeVipInfo() {
		if (mAccount != null) {
			// level is compared as a string. "2" is VIP; every other value, including "1", takes
			// the else branch.
			if (mAccount.level.equals("2")) {// vip
				button_apply.setText("恭喜，您是VIP用户，享受VIP特权");
				vipInfoTv.setVisibility(View.VISIBLE);
				// The vip_info resource is a format string that receives the start time and then
				// the end time.
				vipInfoTv.setText(String.format(getResources().getString(R.string.vip_info),
								 mAccount.vipstarttime, mAccount.vipendtime));
			} else {
				vipInfoTv.setVisibility(View.GONE);
				// A pending application disables the button so the user cannot apply again.
				if (mAccount.hasApplyVip) {
					button_apply.setEnabled(false);
					button_apply.setText("您的申请已提交，请等待客服与您联系");
				} else {
					button_apply.setEnabled(true);
					button_apply.setText("VIP申请提交");
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_apply:
			// Only level "1" applies. For any other non-VIP level the button stays enabled, but a
			// tap does nothing.
			if (mAccount != null && mAccount.level.equals("1")) {// 普通用户
				applyVIP();
			}
			break;

		}
	}

	private void applyVIP() {
		if (mAccount != null) {
			showLoadingDialog("请稍后");
			Request request = UserApi.buildSetVip(mAccount.id,
					new Response.Listener<BaseResultBean>() {
						@Override
						public void onResponse(BaseResultBean response) {
							dismissLoadingDialog();
							// Any status other than 1 shows a generic failure toast and leaves the
							// account unchanged.
							if (response.status == 1) {// 申请vip成功后操作
								DialogTool
										.showAlertDialogOptionThree(
												context,
												"系统提示",
												"你申请的信息已提交,我们将在24小时与您联系",
												"知道啦", null);
								// The flag is saved so it persists beyond this screen, and
								// resumeVipInfo then redraws the button disabled with the pending
								// text.
								mAccount.hasApplyVip = true;//设置已申请过VIP
								UserManager.getInstance().saveMyAccount(mAccount);
								resumeVipInfo();
							} else {
								showToast("申请失败");
							}
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							dismissLoadingDialog();
							// The error is turned into a user-facing message by VolleyErrorHelper,
							// using this activity as the context.
							showToast(VolleyErrorHelper.getErrorType(error,
									VipSetActiviy.this));
						}
					});
			startRequest(request);
		}

	}
}
