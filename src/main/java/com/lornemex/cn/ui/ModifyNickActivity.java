/*
 * Lets the signed-in user edit their nickname. onCreate binds the views, reads the cached role
 * type and the stored account, fills in the current nickname, and wires up both title bars,
 * because type 2 hides the first bar and shows the second. The right button on either bar trims
 * the input and, if it is not empty, calls modifyNickname. modifyNickname sends an update request
 * and, on success, writes the nickname the server returns into the stored account and closes the
 * screen.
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

public class ModifyNickActivity extends IdoBaseActivity {

    @InjectView(R.id.title_bar)
    BGATitlebar titleBar;
    @InjectView(R.id.et_nickname)
    ClearEditText etNickname;
    @InjectView(R.id.title_bar_2)
    BGATitlebar titleBar2;


    /**
     * Loaded from UserManager in onCreate; its id keys the update request, and its nikename is
     * both the initial text and the field updated on success.
     */
    IdoAccount account;
    /**
     * Role read from IdoCache; only the value 2 changes which title bar is shown.
     */
    private int type = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_nickname);
        // Injection must come after setContentView, because the views are looked up in the
        // inflated layout.
        ButterKnife.inject(this);
        type= IdoCache.getTYPE();

        account = UserManager.getInstance().getMyAccount();
        etNickname.setText(account.nikename);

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
        // Both bars get listeners, but only one is visible: for type 2 the alternate bar replaces
        // the default one and its right label is recolored white.
        if (type==2) {
            titleBar.setVisibility(View.GONE);
            titleBar2.setVisibility(View.VISIBLE);
            titleBar2.getRightCtv().setTextColor(getResources().getColor(R.color.white));
        }

        titleBar.getRightCtv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes input of only spaces count as empty, so it is rejected with a
                // toast instead of being sent.
                String nick = etNickname.getText().toString().trim();
                if (TextUtils.isEmpty(nick)) {
                    showToast("请输入昵称");
                } else {
                    //处理保存
                    modifyNickname(nick);
                }
            }
        });

        titleBar2.getRightCtv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String nick = etNickname.getText().toString().trim();
                if (TextUtils.isEmpty(nick)) {
                    showToast("请输入昵称");
                } else {
                    //处理保存
                    modifyNickname(nick);
                }
            }
        });

    }

    /**
     * Shows a loading dialog that both the success and the error callback dismiss, then queues the
     * request through startRequest.
     */
    private void modifyNickname(final String content) {
        showLoadingDialog("正在修改");
        @SuppressWarnings("unchecked")
        Request request = UserApi.buildUpdateNickname(account.id, content,
                new Response.Listener<BaseResultBean>() {

                    @Override
                    public void onResponse(BaseResultBean response) {
                        dismissLoadingDialog();
                        // Status 1 means success, and the saved nickname comes from response.data,
                        // not from content, so whatever the server returns is what gets stored.
                        // Any other status shows the server's info text and leaves the screen open
                        // for another try.
                        if (response.status == 1) {
                            if (account != null) {
                                account.nikename = (String) response.data;
                                UserManager.getInstance().saveMyAccount(account);
                            }
                            finish();
                        } else {
                            showToast(response.info);
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoadingDialog();
                // Turns the network error into a message for the user; the activity stays open.
                showToast(VolleyErrorHelper.getErrorType(error, ModifyNickActivity.this));
            }
        }
        );
        startRequest(request);
    }

}
