/*
 * Shows the about-us layout and turns three of its text views into navigation links. One link only
 * closes this screen. The other two open the contact-us or service-application screen and then
 * finish this one, so each switch replaces this screen in the back stack rather than stacking on
 * top of it.
 */
package com.lornemex.cn;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * 关于我们页面
 */
public class AboutUsActivity extends Activity {

	private TextView tv_shouye;
	private TextView mText_callingus;
	private TextView mText_service;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_aboutus);
		
		tv_shouye = (TextView) findViewById(R.id.tv_shouye);
		mText_callingus = (TextView) findViewById(R.id.mText_callingus);
		mText_service = (TextView) findViewById(R.id.mText_service);
		
		tv_shouye.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Starts no new screen and only finishes, so the user lands on whatever activity
				// launched this one.
				overridePendingTransition(R.anim.in_from_left,
						R.anim.out_to_right);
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
		
		mText_service.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				startActivity(new Intent(getApplicationContext(),ServiceApplicationActivity.class));
				overridePendingTransition(R.anim.in_from_left,
						R.anim.out_to_right);
				finish();
			}
		});
	}
}
