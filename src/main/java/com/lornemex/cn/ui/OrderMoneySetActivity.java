/*
 * Lets the user type an amount or tick a checkbox instead, then returns the choice to the calling
 * activity as a "money" string extra with RESULT_OK. onCreate injects the views, focuses the
 * amount field and opens the keyboard after 300 ms through a Timer. The title bar's left button
 * closes the screen without a result, and the right one validates the input and returns it.
 * onDestroy cancels the timer.
 */
package com.lornemex.cn.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.bingoogolapple.titlebar.BGATitlebar;

import com.lornemex.cn.R;
import com.lornemex.cn.base.IdoBaseActivity;
import com.lornemex.cn.view.ClearEditText;

import java.util.Timer;
import java.util.TimerTask;

public class OrderMoneySetActivity extends IdoBaseActivity {

    @InjectView(R.id.title_bar)
    BGATitlebar titleBar;

    @InjectView(R.id.moneyEt)
    ClearEditText moneyEt;

    @InjectView(R.id.checkbox)
    CheckBox checkbox;

    @InjectView(R.id.mianyiTv)
    TextView mianyiTv;

    /**
     * Set only when the right button is pressed. It holds either the fixed text used in the
     * checkbox case or the trimmed typed amount.
     */
    private String money;

    Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_jine);
        // Must follow setContentView, because the injector looks the ids up in the inflated
        // layout.
        ButterKnife.inject(this);
        moneyEt.setFocusable(true);
        moneyEt.setFocusableInTouchMode(true);
        moneyEt.requestFocus();
        timer=new Timer();
        // showSoftInput runs once, 300 ms later, on the Timer's own thread rather than
        // immediately.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager =
                        (InputMethodManager) moneyEt.getContext().getSystemService(INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(moneyEt, 0);
            }
        }, 300);

        titleBar.getLeftCtv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing without calling setResult leaves the caller's result as
                // RESULT_CANCELED.
                finish();
            }
        });

        titleBar.getRightCtv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // When the box is checked, the typed text is ignored and the fixed label is
                // returned without the numeric check.
                if (checkbox.isChecked()) {
                    money = "面议";
                } else {
                    money = moneyEt.getText().toString().trim();
                }

                if (TextUtils.isEmpty(money)) {
                    showToast("请输入金额...");
                    return;
                }else if(!checkbox.isChecked()){//判断输入的金额是否不小于 5
                    // Worked example: "12" parses to 12 and is returned, and " 7 " is trimmed to
                    // "7" and accepted. "4" and "-3" parse but are rejected by the minimum.
                    // "12.5", "abc" or a number beyond int range throw, so the field is cleared.
                    int num=0;
                    try{
                        num=Integer.valueOf(money);
                    }catch(Exception e){
                        showToast("请输入正确金额");
                        moneyEt.setText("");
                        return;
                    }
                    if(num<5){
                        showToast("最低为5元...");
                        return;
                    }
                }
                // The extra holds the text as entered, e.g. "12", not the parsed int.
                Intent i = new Intent();
                i.putExtra("money", money);
                setResult(RESULT_OK, i);
                finish();
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling drops the keyboard task if the screen closes before it has run.
        if(timer!=null){
            timer.cancel();
        }
    }
}
