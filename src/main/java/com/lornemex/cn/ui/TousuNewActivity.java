/*
 * Free-text complaint screen for an order. onCreate reads the order id from the "oid" extra and
 * the account type from IdoCache, and picks which title bar to show. commit posts the order id,
 * the trimmed text and the signed-in user's id as form parameters to the saveComplaint URL through
 * the shared Volley queue. It uses its own ProgressDialog, which both response callbacks dismiss.
 */
package com.lornemex.cn.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.bingoogolapple.titlebar.BGATitlebar;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.error.AuthFailureError;
import com.android.volley.error.VolleyError;
import com.android.volley.request.StringRequest;
import com.hwcx.core.utils.AgileVolley;
import com.lornemex.cn.R;
import com.lornemex.cn.base.IdoBaseActivity;
import com.lornemex.cn.config.IdoCache;
import com.litesuits.android.log.Log;

import java.util.HashMap;
import java.util.Map;

public class TousuNewActivity extends IdoBaseActivity{

	@InjectView(R.id.suggestEt)
    EditText suggestEt;
    @InjectView(R.id.commitBt)
    Button commitBt;
    @InjectView(R.id.title_bar)
    BGATitlebar titleBar;
    @InjectView(R.id.title_bar_2) BGATitlebar titleBar2;
    
    private String orderId;
    int index = 0;
    /**
     * Starts at 1 and is overwritten from IdoCache in onCreate.
     */
    private int type = 1;
    private String userId;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_suggest);
		ButterKnife.inject(this);
		
		orderId = getIntent().getStringExtra("oid");//订单id
		
		type = IdoCache.getTYPE();//账号类型
		// Both bars' left buttons finish the screen, whichever bar is visible.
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
		
		// Only type 2 hides the first bar and shows the second; for any other type the visibility
		// is left as the layout sets it.
		if(type == 2){
			titleBar.setVisibility(View.GONE);
			titleBar2.setVisibility(View.VISIBLE);
		}
		titleBar.getTitleCtv().setText("我要投诉");
		titleBar2.getTitleCtv().setText("我要投诉");
		// Both bars get the same title, so switching which one is visible does not change the
		// text.
		suggestEt.setHint("请填写您的投诉内容");
	}
	
	@OnClick(R.id.commitBt)
    public void commit(View v) {
		// With no signed-in account the tap does nothing.
		if (mAccount != null) {
			final String suggestStr = suggestEt.getText().toString().trim();
			// Because the text is trimmed first, input that is only whitespace is rejected as
			// empty.
			if(TextUtils.isEmpty(suggestStr)){
				showToast("内容不能为空");
			}else{
				final ProgressDialog dialog = new ProgressDialog(TousuNewActivity.this);
				dialog.setMessage("正在提交");
				dialog.setCanceledOnTouchOutside(false);
				// The back key can close the dialog, but the request keeps running and success
				// still finishes the screen.
				dialog.setCancelable(true);
				dialog.show();
				
				// params is final so the anonymous getParams override can return it; Volley
				// encodes these pairs as the POST form body.
				final Map<String, String> params = new HashMap<String, String>();
				params.put("orderId", orderId);
				params.put("content", suggestStr);
				params.put("userId", mAccount.id);
				RequestQueue mQueue = AgileVolley.getRequestQueue();
				StringRequest stringRequest = new StringRequest(Request.Method.POST,
						"http://api.service.example/?action=saveComplaint",
						new Response.Listener<String>() {
							@Override
							public void onResponse(String response) {
								Log.w("TAGss", response);
								dialog.dismiss();
                            	Toast.makeText(TousuNewActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
								finish();
							}
						}, new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
								Log.e("TAG", error.getMessage(), error);
								dialog.dismiss();
								Toast.makeText(TousuNewActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
							}
						}) {
					@Override
					protected Map<String, String> getParams()
							throws AuthFailureError {
						return params;
					}
				};
				mQueue.add(stringRequest);
			}
		}

	}
}
