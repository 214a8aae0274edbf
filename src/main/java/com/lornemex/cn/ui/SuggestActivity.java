/*
 * Feedback screen that sends the trimmed text of the input box through OtherApi and closes once
 * the server accepts it. onCreate binds the views and, as the settings screen does, switches to
 * the second title bar when the cached type is 2; both bars close the screen. commit does nothing
 * while mAccount is null, rejects blank text with a toast, and otherwise starts the request.
 */
package com.lornemex.cn.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.bingoogolapple.titlebar.BGATitlebar;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.lornemex.cn.R;
import com.lornemex.cn.api.OtherApi;
import com.lornemex.cn.base.IdoBaseActivity;
import com.lornemex.cn.bean.response.BaseResultBean;
import com.lornemex.cn.config.IdoCache;

/**
 * 意见反馈
 */
public class SuggestActivity extends IdoBaseActivity {
    @InjectView(R.id.suggestEt)
    EditText suggestEt;
    @InjectView(R.id.commitBt)
    Button commitBt;
    @InjectView(R.id.title_bar)
    BGATitlebar titleBar;
    @InjectView(R.id.title_bar_2)
    BGATitlebar titleBar2;
    /**
     * This field is not read anywhere.
     */
    int index = 0;
    
/**
 * Read from IdoCache in onCreate. Only the value 2 hides titleBar and shows titleBar2.
 */
private int type = 1;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggest);
        ButterKnife.inject(this);
        
        type = IdoCache.getTYPE();
        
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
        
        if(type == 2) {
            titleBar.setVisibility(View.GONE);
            titleBar2.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.commitBt)
    public void commit(View v) {
        if (mAccount != null) {
            // The text is trimmed first, so input made only of spaces counts as empty and is
            // rejected.
            String suggestStr = suggestEt.getText().toString().trim();
            if (TextUtils.isEmpty(suggestStr)) {
                showToast("请填写意见...");
            } else {
                Request<BaseResultBean> commitRequest = OtherApi.commitSuggestRequest(mAccount.id, suggestStr,
                        new Response.Listener<BaseResultBean>() {

                            @Override
                            public void onResponse(BaseResultBean response) {
                                // The server's info text is shown whatever the status. Only status
                                // 1 also closes the screen, so on any other status the typed text
                                // stays for another try.
                                showToast(response.info);
                                if ("1".equals(String.valueOf(response.status))) {
                                    finish();
                                }
                            }
                        }, new Response.ErrorListener() {

                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // A network failure only shows this toast, and the screen stays
                                // open with its text.
                                showToast("意见提交失败...");
                            }
                        });
                startRequest(commitRequest);
            }
        }
    }
}
