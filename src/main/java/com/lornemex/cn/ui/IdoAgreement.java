/*
 * Displays the agreement screen from the activity_agreement layout; beyond setting that layout,
 * the code only wires the title bar's left control to close the screen.
 */
package com.lornemex.cn.ui;

import android.os.Bundle;
import android.view.View;

import cn.bingoogolapple.titlebar.BGATitlebar;

import com.lornemex.cn.R;
import com.lornemex.cn.base.IdoBaseActivity;

/**
 * 用户协议
 */
public class IdoAgreement extends IdoBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
        BGATitlebar titleBar = (BGATitlebar) findViewById(R.id.title_bar);
        titleBar.getLeftCtv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
