/*
 * Offers the same role choice as the image guide, on a single layout without a pager. Each click
 * handler records a type in IdoCache, opens LoginActivity when no user is logged in, sets the
 * isFirst flag to false and finishes. Here the send view stores 2 and the receiver view stores 1,
 * the reverse of GuideActivity, while tv_go stores 1 in both.
 */
package com.lornemex.cn.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.lornemex.cn.R;
import com.lornemex.cn.base.IdoBaseActivity;
import com.lornemex.cn.config.IdoCache;
import com.lornemex.cn.config.UserManager;
import com.lornemex.cn.utils.SharedPreferencesHelper;

public class GuideActivity1 extends IdoBaseActivity {
    @InjectView(R.id.tv_send)
    TextView tv_send;
    @InjectView(R.id.tv_receiver)
    TextView tv_receiver;
    @InjectView(R.id.tv_go)
    TextView tv_go;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome1);
        ButterKnife.inject(this);

    }
    @OnClick(R.id.tv_send)
    public void show(View view){
        // BillActivity shows its second title bar only for type 2, which this handler sets.
        IdoCache.setTYPE(2);
        if (!UserManager.getInstance().isLogin()) {
            startActivity(new Intent(getApplicationContext(), LoginActivity.class));
        }
        SharedPreferencesHelper.getInstance().putBoolean("isFirst",false);
        finish();
    }
    @OnClick(R.id.tv_receiver)
    public void tv_receiver(View view){
        IdoCache.setTYPE(1);
        if (!UserManager.getInstance().isLogin()) {
            startActivity(new Intent(getApplicationContext(), LoginActivity.class));
        }
        SharedPreferencesHelper.getInstance().putBoolean("isFirst",false);
        finish();
    }
    @OnClick(R.id.tv_go)
    public void tv_go(View view){
        IdoCache.setTYPE(1);
        if (!UserManager.getInstance().isLogin()) {
            startActivity(new Intent(getApplicationContext(), LoginActivity.class));
        }
        SharedPreferencesHelper.getInstance().putBoolean("isFirst",false);
        finish();
    }
}
