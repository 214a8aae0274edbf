/*
 * Lets the user complain about another party by choosing one of five types and adding optional
 * text. onCreate binds the views and reads the complained-about id from the intent. The select
 * methods toggle a checkbox from its row and untick the other four when it becomes checked. commit
 * turns the checked box into a type number from 1 to 5 and sends it through OrderApi with the
 * signed-in account id. The loading dialog shown before the request is dismissed in both the
 * success and the error callback.
 */
package com.lornemex.cn.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.lornemex.cn.R;
import com.lornemex.cn.api.OrderApi;
import com.lornemex.cn.base.IdoBaseActivity;
import com.lornemex.cn.bean.response.BaseResultBean;

public class TousuActivity extends IdoBaseActivity {

    /**
     * beiTousuRenId comes from the "id" extra and is sent as the third argument of the complaint
     * request.
     */
    private String beiTousuRenId, orderId;

    @InjectView(R.id.backIv)
    ImageView backIv;
    @InjectView(R.id.select1Cb)
    CheckBox select1Cb;
    @InjectView(R.id.select1Ll)
    LinearLayout select1Ll;
    @InjectView(R.id.select2Cb)
    CheckBox select2Cb;
    @InjectView(R.id.select2Ll)
    LinearLayout select2Ll;
    @InjectView(R.id.select3Cb)
    CheckBox select3Cb;
    @InjectView(R.id.select3Ll)
    LinearLayout select3Ll;
    @InjectView(R.id.select4Cb)
    CheckBox select4Cb;
    @InjectView(R.id.select4Ll)
    LinearLayout select4Ll;
    @InjectView(R.id.weiyueContentEt)
    EditText weiyueContentEt;
    @InjectView(R.id.select5Cb)
    CheckBox select5Cb;
    @InjectView(R.id.select5Ll)
    LinearLayout select5Ll;
    @InjectView(R.id.commitBt)
    Button commitBt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tousu);
        // Must follow setContentView, because binding looks the views up in the inflated layout.
        ButterKnife.inject(this);
        beiTousuRenId = getIntent().getStringExtra("id");
        orderId = getIntent().getStringExtra("orderId");
    }

    @OnClick(R.id.backIv)
    public void back(View v) {
        finish();
    }

    @OnClick(R.id.commitBt)
    public void commit(View v) {
        // With no signed-in account (mAccount null) the tap does nothing and no toast is shown.
        if (mAccount != null) {
            // Later checks override earlier ones, so if several boxes were checked the highest
            // wins: boxes 2 and 4 give 4. The select methods normally leave at most one box
            // checked.
            int selectType = 0;
            if (select1Cb.isChecked()) {
                selectType = 1;
            }
            if (select2Cb.isChecked()) {
                selectType = 2;
            }
            if (select3Cb.isChecked()) {
                selectType = 3;
            }
            if (select4Cb.isChecked()) {
                selectType = 4;
            }
            if (select5Cb.isChecked()) {
                selectType = 5;
            }
            // 0 means no box is checked, so a toast is shown and no request is sent.
            if (selectType == 0) {
                Toast.makeText(this, "请选择投诉类型...", Toast.LENGTH_SHORT).show();
            } else {
                // Trimmed content may be empty; only the complaint type is required.
                String content = weiyueContentEt.getText().toString().trim();
                showLoadingDialog("请稍后");
                // The type is sent as a decimal string, for example box 3 gives "3".
                startRequest(OrderApi.commitTouSuRequest(mAccount.id, String.valueOf(selectType), beiTousuRenId,
                                content, new Response.Listener<BaseResultBean>() {
                                @Override
                                public void onResponse(BaseResultBean response) {
                                    dismissLoadingDialog();
                                    // A null response counts as a failure. Status 1 means success;
                                    // any other status shows the server's info text.
                                    if (response != null) {
                                        if (response.status == 1) {
                                            showToast("提交成功...");
                                            // The screen closes only on success, so after a
                                            // failure the user can retry with the same inputs.
                                            finish();
                                        } else {
                                            showToast(response.info);
                                        }
                                    } else {
                                        showToast("提交失败...");
                                    }
                                }
                            }, new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    dismissLoadingDialog();
                                    showToast("提交失败...");
                                }
                            }
                        )
                );
            }
        }
    }

    /**
     * Toggles box 1 from its row. If that checks it, the other four are cleared, so the rows
     * behave like a radio group that can also be unticked. Tapping an already checked row unticks
     * it and leaves none selected, and commit then asks for a type.
     */
    @OnClick(R.id.select1Ll)
    public void select1(View v) {
        boolean isCheckFlag = select1Cb.isChecked();
        select1Cb.setChecked(!isCheckFlag);
        if (select1Cb.isChecked()) {
            select2Cb.setChecked(false);
            select3Cb.setChecked(false);
            select4Cb.setChecked(false);
            select5Cb.setChecked(false);
        }
    }

    @OnClick(R.id.select2Ll)
    public void select2(View v) {
        // Same toggle as select1, but for box 2; it clears 1, 3, 4 and 5.
        boolean isCheckFlag = select2Cb.isChecked();
        select2Cb.setChecked(!isCheckFlag);
        if (select2Cb.isChecked()) {
            select1Cb.setChecked(false);
            select3Cb.setChecked(false);
            select4Cb.setChecked(false);
            select5Cb.setChecked(false);
        }
    }

    @OnClick(R.id.select3Ll)
    public void select3(View v) {
        // Same toggle as select1, but for box 3; it clears the other four.
        boolean isCheckFlag = select3Cb.isChecked();
        select3Cb.setChecked(!isCheckFlag);
        if (select3Cb.isChecked()) {
            select1Cb.setChecked(false);
            select2Cb.setChecked(false);
            select4Cb.setChecked(false);
            select5Cb.setChecked(false);
        }
    }

    @OnClick(R.id.select4Ll)
    public void select4(View v) {
        // Same toggle as select1, but for box 4; it clears the other four.
        boolean isCheckFlag = select4Cb.isChecked();
        select4Cb.setChecked(!isCheckFlag);
        if (select4Cb.isChecked()) {
            select1Cb.setChecked(false);
            select2Cb.setChecked(false);
            select3Cb.setChecked(false);
            select5Cb.setChecked(false);
        }
    }

    @OnClick(R.id.select5Ll)
    public void select5(View v) {
        // Same toggle as select1, but for box 5; it clears boxes 1 to 4.
        boolean isCheckFlag = select5Cb.isChecked();
        select5Cb.setChecked(!isCheckFlag);
        if (select5Cb.isChecked()) {
            select1Cb.setChecked(false);
            select2Cb.setChecked(false);
            select3Cb.setChecked(false);
            select4Cb.setChecked(false);
        }
    }
}
