/*
 * Shows the contact-us layout and wires three text views as links, the same way as the about-us
 * screen. One link closes this screen. The other two open the service-application or about-us
 * screen and then finish this one, so the screens swap rather than pile up.
 */
package com.lornemex.cn;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * 联系我们页面
 */
public class ContactUsActivity extends Activity {

	private TextView tv_shouye;
	private TextView mText_callingus;
	private TextView mText_service;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_callingus);
		
		tv_shouye = (TextView) findViewById(R.id.tv_shouye);
		mText_callingus = (TextView) findViewById(R.id.mText_callingus);
		mText_service = (TextView) findViewById(R.id.mText_service);
		
		tv_shouye.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				overridePendingTransition(R.anim.in_from_left,
						R.anim.out_to_right);
				finish();
			}
		});
		
		
		mText_service.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				startActivity(new Intent(getApplicationContext(),ServiceApplicationActivity.class));
				overridePendingTransition(R.anim.in_from_left,
						R.anim.out_to_right);
				finish();
			}
		});
		
		
		mText_callingus.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Despite the field name, this link opens the about-us screen, with the same
				// left-to-right slide used when closing.
				startActivity(new Intent(getApplicationContext(),AboutUsActivity.class));
				overridePendingTransition(R.anim.in_from_left,
						R.anim.out_to_right);
				finish();
			}
		});
	}
	

}
