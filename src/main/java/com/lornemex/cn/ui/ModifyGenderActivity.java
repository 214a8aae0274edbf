/*
 * Lets the user pick a gender code of 1 or 2 with two radio buttons and submit it for the current
 * account. onCreate binds the views and seeds the choice from the cached account's sex. It also
 * wires the back and submit buttons of both title bars, and shows titleBar2 instead of titleBar
 * when the cached type is 2. modifyGender sends the code through UserApi. On status 1 it stores
 * the code on the cached account, saves it and closes the screen.
 */
package com.lornemex.cn.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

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

public class ModifyGenderActivity extends IdoBaseActivity {

    @InjectView(R.id.title_bar)
    BGATitlebar titleBar;
    @InjectView(R.id.title_bar_2)
    BGATitlebar titleBar2;
    @InjectView(R.id.rb_man)
    RadioButton rbMan;
    @InjectView(R.id.rb_women)
    RadioButton rbWomen;
    @InjectView(R.id.rg_gender)
    RadioGroup  rgGender;

    IdoAccount      account;
    /**
     * Selected gender code: 1 for rbMan, 2 for rbWomen, and 0 until a button has been checked.
     */
    int             gender;

    private int type = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_gender);
        ButterKnife.inject(this);
        type = IdoCache.getTYPE();
        account = UserManager.getInstance().getMyAccount();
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

        // The listener is set before the initial check below so that setChecked fires it; for a
        // stored sex of "2", rbWomen is checked and gender becomes 2.
        rgGender.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_man) {
                    gender = 1;
                } else if (checkedId == R.id.rb_women) {
                    gender = 2;
                }
            }
        });
        // A stored sex other than "1" or "2" checks neither button, which leaves gender at 0 until
        // the user chooses.
        if (account.getSex().equals("1")) {
            rbMan.setChecked(true);
        } else if (account.getSex().equals("2")) {
            rbWomen.setChecked(true);
        }
        titleBar.getRightCtv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // String concatenation turns the int code into the request value, so 1 becomes
                // "1".
                modifyGender("" + gender);
            }
        });

        titleBar2.getRightCtv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                modifyGender("" + gender);
            }
        });
        if (type == 2) {
            titleBar.setVisibility(View.GONE);
            titleBar2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The parameter shadows the field, and this submitted string is what setSex stores after
     * success.
     */
    private void modifyGender(final String gender) {
        showLoadingDialog("正在修改");
        Request request = UserApi.buildUpdateGender(account.id, gender, new Response.Listener<BaseResultBean>() {
            @Override
            public void onResponse(BaseResultBean response) {
                dismissLoadingDialog();
                if (response.status == 1) {
                    if (account != null) {
                        account.setSex(gender);
                        UserManager.getInstance().saveMyAccount(account);
                    }
                    finish();
                } else {
                    // On any status other than 1 the screen stays open and shows the server's info
                    // text.
                    showToast(response.info);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dismissLoadingDialog();
                // Network or server failures are turned into a readable message by
                // VolleyErrorHelper.
                showToast(VolleyErrorHelper.getErrorType(volleyError, ModifyGenderActivity.this));
            }
        });
        startRequest(request);
    }
}
