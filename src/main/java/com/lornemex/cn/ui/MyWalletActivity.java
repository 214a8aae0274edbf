/*
 * Shows the signed-in user's wallet amounts and links to bill history, withdrawal history and a
 * withdrawal form. getWalletInfo fetches the wallet from the server and, on success, stores it in
 * walletInfoBean and copies its four amounts into the labels. It runs in onCreate and again in
 * every onResume, so the amounts refresh when the user returns from another screen. The withdraw
 * button opens its form only after walletInfoBean has loaded, and passes the balance along.
 */
package com.lornemex.cn.ui;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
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
import com.lornemex.cn.bean.WalletInfoBean;
import com.lornemex.cn.bean.response.BaseResultBean;
import com.lornemex.cn.config.IdoCache;
import com.lornemex.cn.config.UserManager;

public class MyWalletActivity extends IdoBaseActivity {

    @InjectView(R.id.title_bar)
    BGATitlebar titleBar;
    @InjectView(R.id.tv_total_income)
    TextView tvTotalIncome;
    @InjectView(R.id.tv_balance)
    TextView tvBalance;
    @InjectView(R.id.tv_consume)
    TextView tvConsume;
    @InjectView(R.id.tv_extract)
    TextView tvExtract;
    @InjectView(R.id.rl_billdetail)
    RelativeLayout rlBilldetail;
    @InjectView(R.id.rl_withdraw_detail)
    RelativeLayout rlWithdrawDetail;
    @InjectView(R.id.btn_apply_withdraw)
    Button btnApplyWithdraw;

    /**
     * Null until the first successful wallet response; applyWithdraw checks it before using it.
     */
    WalletInfoBean walletInfoBean;

    int index = 0;
    private int type = 1;

    @SuppressWarnings("deprecation")
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        // Read before injection but used only after it, to choose which title bar is shown.
        type= IdoCache.getTYPE();
        ButterKnife.inject(this);
        titleBar.getLeftCtv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar2.getLeftCtv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // On first start onResume follows onCreate, so the wallet is requested twice when the
        // screen opens.
        getWalletInfo();

        if (type==2) {
            titleBar.setVisibility(View.GONE);
            titleBar2.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        getWalletInfo();
    }

    @OnClick(R.id.rl_billdetail)
    public void goToBillDetail(View view) {
        Intent intent = new Intent(this, BillActivity.class);
        startActivity(intent);

    }

    @OnClick(R.id.rl_withdraw_detail)
    public void goToWithDrawDetail(View view) {
        Intent intent = new Intent(this, WithDrawHistroyActivity.class);
        startActivity(intent);
    }


    @OnClick(R.id.btn_apply_withdraw)
    public void applyWithdraw(View v) {
        // A tap before the wallet has loaded does nothing.
        if (walletInfoBean != null) {
            Intent intent = new Intent(this, ApplyWithdrawActivity.class);
            // The balance string is parsed to a float and passed under the key "blance", so the
            // receiving screen must read that same key.
            intent.putExtra("blance", Float.parseFloat(walletInfoBean.yue));
            startActivity(intent);
        }
    }

    public void getWalletInfo() {
        showLoadingDialog("请稍后");
        // The account is read from UserManager on every call; its id identifies the wallet to
        // fetch.
        IdoAccount account = UserManager.getInstance().getMyAccount();
        Request request = WalletApi.buildWalletInfoRequest(
                account.id, new Response.Listener<BaseResultBean>() {

                    @Override
                    public void onResponse(BaseResultBean response) {
                        dismissLoadingDialog();
                        // Status 1 means success, and response.data is cast to WalletInfoBean. Any
                        // other status keeps the previous amounts on screen and shows the server's
                        // info text.
                        if (response.status == 1) {
                            walletInfoBean = (WalletInfoBean) response.data;
                            setViewData(walletInfoBean);

                        } else {
                            showToast(response.info);
                        }
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dismissLoadingDialog();
                        showToast(VolleyErrorHelper.getErrorType(error, MyWalletActivity.this));
                    }
                });

        startRequest(request);
    }

    /**
     * The amount strings are shown exactly as the server sent them, with no formatting.
     */
    private void setViewData(WalletInfoBean data) {
        tvTotalIncome.setText(data.shourumoney);
        tvBalance.setText(data.yue);
        tvConsume.setText(data.xiaofeimoney);
        tvExtract.setText(data.txmoney);
    }
    @InjectView(R.id.title_bar_2)
    BGATitlebar titleBar2;
}
