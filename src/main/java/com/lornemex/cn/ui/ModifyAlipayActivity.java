/*
 * Lets the user change the zhifubao value on the current account. onCreate binds the views and
 * fills the input from the cached account. It also wires both title bars, since either may be the
 * visible one depending on the cached type. A tap on the right button checks the text and passes
 * it to modifyAlipay. That sends it through UserApi and, on success, updates and saves the cached
 * account and closes the screen.
 */
package com.lornemex.cn.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.bingoogolapple.titlebar.BGATitlebar;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.android.volley.error.VolleyErrorHelper;
import com.lornemex.cn.R;
import com.lornemex.cn.api.UserApi;
import com.lornemex.cn.base.IdoBaseActivity;
import com.lornemex.cn.bean.IdoAccount;
import com.lornemex.cn.bean.response.BaseResultBean;
import com.lornemex.cn.config.IdoCache;
import com.lornemex.cn.config.UserManager;
import com.lornemex.cn.view.ClearEditText;

public class ModifyAlipayActivity extends IdoBaseActivity {

    @InjectView(R.id.title_bar)
    BGATitlebar titleBar;
    @InjectView(R.id.title_bar_2)
    BGATitlebar titleBar2;
    @InjectView(R.id.et_alipay_id)
    ClearEditText etAlipayId;

    /**
     * Cached account from UserManager; its zhifubao value fills the input on open and is replaced
     * and saved after a successful update.
     */
    IdoAccount      account;

    /**
     * Screen style read from IdoCache in onCreate; only the value 2 switches to titleBar2, and any
     * other value leaves the layout's bars as they are.
     */
    private int type = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_alipay);
        // Must follow setContentView, because binding looks the views up in the layout just set.
        ButterKnife.inject(this);
        type = IdoCache.getTYPE();
        account = UserManager.getInstance().getMyAccount();
        etAlipayId.setText(account.zhifubao);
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
        titleBar2.getRightCtv().setTextColor(getResources().getColor(R.color.white));
        // Both bars get the same back and submit listeners, so whichever one this check leaves
        // visible behaves the same way.
        if (type == 2) {
            titleBar.setVisibility(View.GONE);
            titleBar2.setVisibility(View.VISIBLE);
        }
        titleBar.getRightCtv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimming makes whitespace-only input such as "  " count as empty, so it shows
                // the prompt instead of sending a request.
                String alipayId = etAlipayId.getText().toString().trim();
                if (TextUtils.isEmpty(alipayId)) {
                    showToast("请输入支付宝账号");
                } else {
                    modifyAlipay(alipayId);
                }
            }
        });
        titleBar2.getRightCtv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String alipayId = etAlipayId.getText().toString().trim();
                if (TextUtils.isEmpty(alipayId)) {
                    showToast("请输入支付宝账号");
                } else {
                    modifyAlipay(alipayId);
                }
            }
        });

    }

    private void modifyAlipay(final String content) {
        // The loading dialog stays up until one of the two listeners below dismisses it.
        showLoadingDialog("正在修改");
        Request request = UserApi.buildUpdateAlipay(account.id, content, new Response.Listener<BaseResultBean>() {
            @Override
            public void onResponse(BaseResultBean response) {
                dismissLoadingDialog();
                // Status 1 is treated as success; any other status keeps the screen open and shows
                // the server's info text.
                if (response.status == 1) {
                    if (account != null) {
                        // The stored value comes from response.data, not from the submitted
                        // content.
                        account.zhifubao = (String) response.data;
                        UserManager.getInstance().saveMyAccount(account);
                    }
                    finish();
                } else {
                    showToast(response.info);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dismissLoadingDialog();
                // Network or server failures are turned into a readable message by
                // VolleyErrorHelper.
                showToast(VolleyErrorHelper.getErrorType(volleyError, ModifyAlipayActivity.this));
            }
        });
        startRequest(request);
    }
}
