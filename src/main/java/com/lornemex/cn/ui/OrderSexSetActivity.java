/*
 * Lets the user pick one of three gender choices and return it to the caller. Each row handler
 * sets sex and lab as a pair and swaps the three icons so that the chosen row shows fabu_03.
 * confirm returns both values with RESULT_OK only when a choice exists; otherwise it shows a toast
 * and the screen stays open. The back icon finishes without setting a result.
 */
package com.lornemex.cn.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.lornemex.cn.R;
import com.lornemex.cn.base.IdoBaseActivity;

public class OrderSexSetActivity extends IdoBaseActivity {

    @InjectView(R.id.backIv)
    ImageView backIv;
    @InjectView(R.id.confirmBt)
    TextView confirmBt;
    @InjectView(R.id.buxianIv)
    ImageView buxianIv;
    @InjectView(R.id.buxianLl)
    LinearLayout buxianLl;
    @InjectView(R.id.manIv)
    ImageView manIv;
    @InjectView(R.id.manLl)
    LinearLayout manLl;
    @InjectView(R.id.womenIv)
    ImageView womenIv;
    @InjectView(R.id.womenLl)
    LinearLayout womenLl;
    /**
     * Text of the choice, one of "不限", "男" or "女". It is null until a row is tapped, which confirm
     * relies on.
     */
    private String sex;
    /**
     * Code paired with sex, "0", "1" or "2" in the same order, returned under "lab".
     */
    private String lab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_sex);
        // Must follow setContentView, since the views are looked up in the inflated layout.
        ButterKnife.inject(this);
    }

    @OnClick(R.id.backIv)
    public void back(View view) {
        this.finish();
    }

    @OnClick(R.id.buxianLl)
    public void buxianClick(View view){
        sex = "不限";
        lab = "0";

        buxianIv.setImageResource(R.drawable.fabu_03);
        manIv.setImageResource(R.drawable.login_11);
        womenIv.setImageResource(R.drawable.login_11);
    }

    @OnClick(R.id.manLl)
    public void manClick(View view){
        sex = "男";
        lab = "1";

        buxianIv.setImageResource(R.drawable.login_11);
        manIv.setImageResource(R.drawable.fabu_03);
        womenIv.setImageResource(R.drawable.login_11);
    }

    @OnClick(R.id.womenLl)
    public void womenClick(View view){
        sex = "女";
        lab = "2";

        buxianIv.setImageResource(R.drawable.login_11);
        manIv.setImageResource(R.drawable.login_11);
        womenIv.setImageResource(R.drawable.fabu_03);
    }

    @OnClick(R.id.confirmBt)
    public void confirm(View view) {
        // Checking sex alone is enough because every row handler sets sex and lab together.
        if (sex != null) {
            Intent data = new Intent();
            data.putExtra("sex", sex);
            data.putExtra("lab", lab);
            setResult(RESULT_OK, data);
            this.finish();
        } else {
            showToast("请选择性别...");
        }
    }
}
