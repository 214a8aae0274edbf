/*
 * Lets the signed-in user ask for their balance to be withdrawn to the payment account stored on
 * their profile. onCreate reads the balance passed in the launching intent and the cached account,
 * and shows the account id and nickname. commit checks the input against that state, shows a
 * loading dialog and sends the request through the base activity. The response or error callback
 * dismisses the dialog and reports the outcome.
 */
package com.lornemex.cn.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.bingoogolapple.titlebar.BGATitlebar;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.android.volley.error.VolleyErrorHelper;
import com.lornemex.cn.R;
import com.lornemex.cn.api.WalletApi;
import com.lornemex.cn.base.IdoBaseActivity;
import com.lornemex.cn.bean.IdoAccount;
import com.lornemex.cn.bean.response.BaseResultBean;
import com.lornemex.cn.config.UserManager;
import com.lornemex.cn.utils.DialogTool;

public class ApplyWithdrawActivity extends IdoBaseActivity {
	@InjectView(R.id.title_bar)
	BGATitlebar titleBar;
	@InjectView(R.id.et_money)
	EditText etMoney;
	@InjectView(R.id.tv_alipay_id)
	TextView tvAlipayId;
	@InjectView(R.id.tv_alias)
	TextView tvAlias;
	@InjectView(R.id.btn_commit)
	Button btnCommit;

	/**
	 * Upper limit for a withdrawal, taken from the "blance" intent extra; it is 0 when the caller
	 * passes none, so every positive amount is then rejected.
	 */
	float blance;
	IdoAccount account;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_apply_withdraw);
		ButterKnife.inject(this);
		titleBar.getLeftCtv().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ApplyWithdrawActivity.this.finish();
			}
		});

		blance = getIntent().getFloatExtra("blance", 0);
		// account must be non-null here and in commit, since both dereference it without a check.
		account = UserManager.getInstance().getMyAccount();
		tvAlipayId.setText(account.zhifubao);
		tvAlias.setText(account.nikename);
	}

	@OnClick(R.id.btn_commit)
	public void commit(View v) {
		// The checks run in order (payment account, empty input, number format, balance), and each
		// failure shows one toast and returns before any dialog or request.
		if (TextUtils.isEmpty(account.zhifubao)) {
			showToast("无支付宝账号，请到账号中心修改");
			return;
		}
		String money = etMoney.getText().toString().trim();
		if (TextUtils.isEmpty(money)) {
			showToast("请输入提现金额");
			return;
		}
		float moneyFloat;
		try {
			// Float.parseFloat accepts forms such as "1e2", which parses to 100.0, while the
			// request below still sends the trimmed text itself.
			moneyFloat = Float.parseFloat(money);
		} catch (NumberFormatException e) {
			showToast("请输入正确的提现金额");
			return;
		}
		// With blance 100, "150" is refused here, while "100" is accepted because the limit is
		// inclusive.
		if (moneyFloat > blance) {
			showToast("提现金额不能大于余额");
			return;
		}
		showLoadingDialog("正在申请");
		Request request = WalletApi.buildApplyWithdrawRequest(
				account.id,
				account.zhifubao,
				account.nikename,
				money,
				new Response.Listener<BaseResultBean>() {
					@Override
					public void onResponse(BaseResultBean response) {
						dismissLoadingDialog();
						// Status 1 means success: the confirmation dialog appears and its first
						// option (position 0) closes the screen.
						if (response.status == 1) {
							DialogTool.showAlertDialogOptionThree(mContext, "提现申请成功！", "我们会在1-7个工作日内处理您的提现申请，请耐心等待。", "确定", new DialogTool.OnAlertDialogOptionListener() {
								@Override
								protected void onClickOption(int position) {
									super.onClickOption(position);
									if (position == 0) {
										ApplyWithdrawActivity.this.finish();
									}
								}
							});
						}
						// The server's info message is toasted on success and on failure alike.
						showToast(response.info);
					}
				},
				new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				dismissLoadingDialog();
				// Transport and server failures are turned into a readable message by
				// VolleyErrorHelper; the screen stays open so the user can retry.
				showToast(VolleyErrorHelper.getErrorType(error, ApplyWithdrawActivity.this));
			}
		}
		);
		startRequest(request);
	}

}
