/*
 * Lets the user pick one of three options, marks the choice by swapping images, and returns it to
 * the caller through the right title-bar button. Each click handler sets range and lab together
 * and updates all three indicators, so after any click one image shows fabu_03 and the other two
 * show login_11. The right button returns RESULT_OK only after a choice exists; the left button
 * finishes without a result.
 */
package com.lornemex.cn.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.bingoogolapple.titlebar.BGATitlebar;

import com.lornemex.cn.R;
import com.lornemex.cn.base.IdoBaseActivity;

public class OrderRangeSetActivity extends IdoBaseActivity {

    @InjectView(R.id.title_bar)
    BGATitlebar titlebar;
    @InjectView(R.id.buxiantuid)ImageView buxianimg;
    @InjectView(R.id.nantuid)ImageView nanimg;
    @InjectView(R.id.nvtuid)ImageView nvimg;

    /**
     * Text of the chosen option, read from string resources. It is null until a handler runs,
     * which is what the right button checks.
     */
    private String range;
    /**
     * Code of the chosen option, "0", "1" or "2", returned under the key "check".
     */
    private String lab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_range);
        // Injection must follow setContentView because it looks views up in the inflated layout;
        // titlebar is null before it.
        ButterKnife.inject(this);

        titlebar.getLeftCtv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titlebar.getRightCtv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checking range alone is enough because every handler sets range and lab as a
                // pair.
                if (range != null) {
                    Intent data = new Intent();
                    data.putExtra("range", range);
                    data.putExtra("check", lab);
                    setResult(RESULT_OK, data);
                    finish();
                } else {
                    showToast("请选择");
                }
            }
        });
    }

    @OnClick(R.id.buxianid)
    public void buxian(View v) {
        // Each handler sets the same three images in the same way, differing only in which one
        // gets fabu_03.
        range = getString(R.string.five_ido);
        lab = "0";
        buxianimg.setImageResource(R.drawable.fabu_03);
        nanimg.setImageResource(R.drawable.login_11);
        nvimg.setImageResource(R.drawable.login_11);
    }

    @OnClick(R.id.nanid)
    public void nan(View v) {
        range = getString(R.string.ten_ido);
        lab = "1";

        buxianimg.setImageResource(R.drawable.login_11);
        nanimg.setImageResource(R.drawable.fabu_03);
        nvimg.setImageResource(R.drawable.login_11);
    }

    @OnClick(R.id.nvid)
    public void nv(View v) {
        range = getString(R.string.fifteen_ido);
        lab = "2";

        buxianimg.setImageResource(R.drawable.login_11);
        nanimg.setImageResource(R.drawable.login_11);
        nvimg.setImageResource(R.drawable.fabu_03);
    }

}
