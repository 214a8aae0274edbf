/*
 * Lets the user type a service address and returns it to the calling screen. Confirm takes the
 * last known location, or a new one, sets the typed address on it, returns it as the RESULT_OK
 * result and closes.
 */
package com.lornemex.cn.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import cn.bingoogolapple.titlebar.BGATitlebar;

import com.lornemex.cn.R;
import com.lornemex.cn.base.IdoBaseActivity;
import com.lornemex.cn.bean.IDoLocation;
import com.lornemex.cn.config.IdoCache;

/**
 * 服务地址：输入地址后返回 location（IDoLocation），坐标与区域取自上一次定位
 */
public class AddressSearchActivity extends IdoBaseActivity {
    private EditText addressEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_search);
        addressEt = (EditText) findViewById(R.id.addressEt);
        BGATitlebar titleBar = (BGATitlebar) findViewById(R.id.title_bar);
        titleBar.getLeftCtv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing without setResult reports RESULT_CANCELED to the caller, so no
                // location is returned.
                finish();
            }
        });
        findViewById(R.id.confirmBt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Because of the trim, input made only of spaces counts as empty and is rejected
                // with a toast.
                String address = addressEt.getText().toString().trim();
                if (TextUtils.isEmpty(address)) {
                    showToast("请输入地址");
                    return;
                }
                IDoLocation location = IdoCache.getLastMyLocation();
                if (location == null) {
                    // With no earlier location fix, the result carries only the address on a fresh
                    // IDoLocation.
                    location = new IDoLocation();
                }
                // Only address is overwritten; any coordinates and area already on the location
                // are kept.
                location.address = address;
                Intent data = new Intent();
                data.putExtra("location", location);
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }
}
