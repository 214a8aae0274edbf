/*
 * Collects a service request (name, phone, address and need) and validates it when the confirm
 * area is tapped, next to the same three navigation links as the other info screens. check() reads
 * the four fields and stops at the first problem with a short toast, using judgePhone() for the
 * mobile-number format. Only when every check passes does it show a long success toast.
 */
package com.lornemex.cn;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 服务申请页面
 */
public class ServiceApplicationActivity extends Activity {
	private EditText et_name;
	private EditText et_phone;
	private EditText et_address;
	private EditText et_xuqiu;
	private LinearLayout ll_confirm;
	private TextView mText_aboutus;
	private TextView mText_callingus;
	private TextView tv_shouye;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_serviceapp);
		
		et_name = (EditText) findViewById(R.id.et_name);
		et_phone = (EditText) findViewById(R.id.et_phone);
		et_address = (EditText) findViewById(R.id.et_address);
		et_xuqiu = (EditText) findViewById(R.id.et_xuqiu);
		ll_confirm = (LinearLayout) findViewById(R.id.ll_confirm);
		mText_aboutus = (TextView) findViewById(R.id.mText_aboutus);
		mText_callingus = (TextView) findViewById(R.id.mText_callingus);
		tv_shouye = (TextView) findViewById(R.id.tv_shouye);
		
		mText_aboutus.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				startActivity(new Intent(getApplicationContext(),AboutUsActivity.class));
				overridePendingTransition(R.anim.in_from_right,
						R.anim.out_to_left);
				finish();
			}
		});
		mText_callingus.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				startActivity(new Intent(getApplicationContext(),ContactUsActivity.class));
				overridePendingTransition(R.anim.in_from_right,
						R.anim.out_to_left);
				finish();
			}
		});
		tv_shouye.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				overridePendingTransition(R.anim.in_from_left,
						R.anim.out_to_right);
				finish();
			}
		});
		
		// A layout rather than a button acts as the submit control, and tapping it runs check().
		ll_confirm.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				check();
			}
		});
	}

	
	/**
	 * Tests the fields in a fixed order (name, phone present, phone format, address, need), so
	 * only the first failing field gets a message. Every value is trimmed, so input made only of
	 * spaces counts as empty.
	 */
	private void check() {
		if(TextUtils.isEmpty(et_name.getText().toString().trim())){
			Toast.makeText(getApplicationContext(), "请输入姓名", Toast.LENGTH_SHORT).show();
		}else if(TextUtils.isEmpty(et_phone.getText().toString().trim())){
			Toast.makeText(getApplicationContext(), "请输入电话", Toast.LENGTH_SHORT).show();
		}else if(!judgePhone(et_phone.getText().toString().trim())){
			Toast.makeText(getApplicationContext(), "请输入正确的手机号", Toast.LENGTH_SHORT).show();
		}else if(TextUtils.isEmpty(et_address.getText().toString().trim())){
			Toast.makeText(getApplicationContext(), "请输入上门服务地址", Toast.LENGTH_SHORT).show();
		}else if(TextUtils.isEmpty(et_xuqiu.getText().toString().trim())){
			Toast.makeText(getApplicationContext(), "请输入需求", Toast.LENGTH_SHORT).show();
		}else {
			// Reached only when every check passes; it shows the confirmation and leaves the
			// fields unchanged.
			Toast.makeText(getApplicationContext(), "您的申请已提交，我们会尽快和您联系！", Toast.LENGTH_LONG).show();
		}
		
	}

	/**
	 * Returns true only for an 11-digit number whose leading digits match one of the allowed
	 * prefixes. For example, 13812345678 passes, 16612345678 fails on its prefix, and the 10-digit
	 * 1381234567 fails on length. An empty string returns false without building a pattern.
	 */
	public static boolean judgePhone(String phone) {

		boolean isPhone = false;

		if (phone.length() > 0) {
			// 验证手机号的规则
			String regex = "^(13[0-9]|14[57]|15[0-9]|17[0678]|18[0-9])\\d{8}$";
			Pattern p = Pattern.compile(regex);
			Matcher m = p.matcher(phone);
			isPhone = m.matches();
		}

		return isPhone;
	}


}
