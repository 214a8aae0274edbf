/*
 * Lets the signed-in user add or reset a payment password after SMS verification. initView binds
 * the views, reads flag (1 add, 2 reset) from the intent and the identity type from IdoCache, and
 * picks the title bar. Sending a code generates a four-digit number on the device, stores it in
 * verCodeMap under the phone text, starts the 60-second TimeCount and asks UserApi to deliver it.
 * Committing checks the typed code against verCodeMap and that both password fields match, then
 * addPassword posts the result of CastMD5, and parseJson closes this screen and SettingActivity on
 * success.
 */
package com.lornemex.cn.ui;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.bingoogolapple.titlebar.BGATitlebar;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.error.AuthFailureError;
import com.android.volley.error.VolleyError;
import com.android.volley.request.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.lornemex.cn.R;
import com.lornemex.cn.api.UserApi;
import com.lornemex.cn.base.IdoBaseActivity;
import com.lornemex.cn.bean.StateMessage;
import com.lornemex.cn.config.IdoCache;
import com.lornemex.cn.config.UserManager;
import com.lornemex.cn.utils.CommonUtils;
import com.lornemex.cn.utils.MD5Utils;
import com.litesuits.android.log.Log;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

/**
 * 支付密码界面
 */
public class PayPasswordActivity extends IdoBaseActivity implements View.OnClickListener{
	private TextView tv_phoneNumber;
	private EditText edit_phoneCode;
	private TextView tv_sendCode;
	private EditText edit_password;
	private EditText edit_password_queren;
	private Button btn_commitBt;
	private TimeCount timeCount;
	/**
	 * Holds the latest generated code and is overwritten each time the send button is pressed.
	 */
	private int verCode;
	/**
	 * Keyed by the phone text, so a later code for the same number replaces the earlier one and
	 * only the newest is accepted at commit.
	 */
	private HashMap<String,String> verCodeMap = new HashMap<>();//验证码集合
	BGATitlebar titleBar;//自定义标题栏
	BGATitlebar titleBar2;
	private int flag;//标志
	private int type;//身份标志
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.paypassword);
		initView();
	}

	/**
	 * 初始化
	 */
	private void initView(){
		tv_phoneNumber = (TextView)findViewById(R.id.tv_phoneNumber);
		edit_phoneCode = (EditText)findViewById(R.id.edit_phoneCode);
		tv_sendCode = (TextView)findViewById(R.id.tv_sendCode);
		edit_password = (EditText)findViewById(R.id.edit_password);
		edit_password_queren = (EditText)findViewById(R.id.edit_password_queren);
		btn_commitBt = (Button)findViewById(R.id.btn_commitBt);
		titleBar = (BGATitlebar)findViewById(R.id.title_bar);//自定义标题栏
		titleBar2 = (BGATitlebar)findViewById(R.id.title_bar_2);
		tv_sendCode.setOnClickListener(this);
		btn_commitBt.setOnClickListener(this);
		tv_phoneNumber.setOnClickListener(this);
		tv_phoneNumber.setText(mAccount.tel);
		// 60000 ms in total with a tick every 1000 ms gives a 60-second lock on tv_sendCode before
		// another code can be requested.
		timeCount = new TimeCount(60000L, 1000L);
		mAccount = UserManager.getInstance().getMyAccount();
		flag = getIntent().getIntExtra("flag",0);//flag==1设置支付密码；flag==2修改支付密码
		type=IdoCache.getTYPE();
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
		// Any flag other than 1 or 2 leaves both titles unchanged here, and parseJson then shows
		// no success toast.
		if(flag==2){
			titleBar.getTitleCtv().setText("重置支付密码");
			titleBar2.getTitleCtv().setText("重置支付密码");
		}else if(flag==1) {
			titleBar.getTitleCtv().setText("添加支付密码");
			titleBar2.getTitleCtv().setText("添加支付密码");
		}
		// Identity type 2 hides the first title bar and shows the second. For other types this
		// method leaves their visibility unchanged.
		if(type==2)   {
			titleBar.setVisibility(View.GONE);
			titleBar2.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		// All four fields are read on every click, even for tv_phoneNumber, so each branch below
		// works from trimmed text.
		String phone = tv_phoneNumber.getText().toString().trim();
		String code = edit_phoneCode.getText().toString().trim();
		String password = edit_password.getText().toString().trim();
		String password_queren = edit_password_queren.getText().toString().trim();
		switch (v.getId()) {
			case R.id.tv_phoneNumber:
				showToast("手机号已绑定，不能修改。");
				break;
			case R.id.tv_sendCode:// 获取验证码
				if (TextUtils.isEmpty(phone)) {
					showToast("请输入手机号");
					return;
				}
				if (!CommonUtils.judgePhone(phone)) {
					showToast("请输入正确的手机号");
					return;
				}
				//随机产生验证码,四位数字,范围1000~9999
				verCode = new SecureRandom().nextInt(9000) + 1000;
				// The code is stored before the request is sent, so it can be checked at commit
				// even if the SMS request gets no response.
				verCodeMap.put(phone, verCode+"");
				getVerCode(phone,verCode+"");//验证码接口，并且定时器工作
				break;
			case R.id.btn_commitBt://确定按钮
				if (TextUtils.isEmpty(phone)) {
					showToast("请输入手机号");
					return;
				}
				if (!CommonUtils.judgePhone(phone)) {
					showToast("请输入正确的手机号");
					return;
				}
				if (TextUtils.isEmpty(code)) {
					showToast("请输入验证码");
					return;
				}
				//取集合中的验证码
				String code1 = verCodeMap.get(phone);
				if (TextUtils.isEmpty(code1) || !(""+code1).equals(code)) {
					Log.w("code","code"+code);
					showToast("验证码错误");
					return;
				}
				if (TextUtils.isEmpty(password)) {
					showToast("请输入密码");
					return;
				}
				if (TextUtils.isEmpty(password_queren)) {
					showToast("请确认密码");
					return;
				}
				if (!password.equals(password_queren)) {
					showToast("密码不一致");
					return;
				}
				// The plain password goes only to CastMD5, and its result is what addPassword
				// sends as the code parameter.
				MD5Utils md = MD5Utils.getInstance();
				String md5 = md.CastMD5(password);
				addPassword(md5);
				break;
			default:
				break;
		}
	}
	/**
	 * 接口
	 * @param verCode
     */
	private void getVerCode(final String phone,final String verCode){
		// The timer starts before the request is built, so the button stays locked even if sending
		// fails. The empty error listener leaves the timer and the stored code as they are.
		timeCount.start();           // 开始计时
		Request request = UserApi.buildGetSMSCodeRequest(phone,verCode,2,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Log.w("response", "response"+response);
						// Stores again the same phone-to-code pair that onClick already put.
						verCodeMap.put(phone,verCode);
					}
				}
				, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {

					}
				});
		startRequest(request);
	}

	/**
	 * 设置支付密码
	 * @param md5
	 */
	private void addPassword(String md5){
		// Both the success and the error listener dismiss this dialog, so it closes whatever the
		// outcome of the request.
		showLoadingDialog("请稍后");
		Map<String, String> map = new HashMap<String, String>();
		map.put("memberid", mAccount.id);
		map.put("code", md5);
		Log.w("memberid", "memberid"+mAccount.id);

		// A new Volley queue is created on each call to this method.
		RequestQueue mQueue = Volley.newRequestQueue(this);
		StringRequest stringRequest = new StringRequest(Request.Method.POST,
				"https://api.service.example/?action=updPayCode",
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Log.w("TAGss", response);
						dismissLoadingDialog();
						parseJson(response);
					}
				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				Log.e("TAG", volleyError.getMessage(), volleyError);
				dismissLoadingDialog();
				Toast.makeText(PayPasswordActivity.this,"访问失败",Toast.LENGTH_SHORT).show();
			}
		})
		{
			// Volley sends this map as the form fields of the POST body: memberid from the account
			// and code holding the CastMD5 result.
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				return map;
			}
		};
		mQueue.add(stringRequest);
	}

	/**
	 * 解析json
	 * @param response
	 */
	private void parseJson(String response) {
		Gson g = new Gson();
		StateMessage info=g.fromJson(response,StateMessage.class);
		// Status 1 means success. Any other status shows the server's info text and keeps the
		// screen open for another try.
		if (info.status==1) {
			if (flag == 1) {       // 添加支付密码
				showToast("添加支付密码成功");
			} else if (flag==2) {        // 重置支付密码
				showToast("重置支付密码成功");
			}
			// If SettingActivity.instance is set, that screen is closed along with this one.
			if(SettingActivity.instance!=null) {
				SettingActivity.instance.finish();
			}
			finish();
		} else {
			showToast(info.info);
		}
	}

	/**
	 * 验证码定时器
	 *
	 */
	class TimeCount extends CountDownTimer {

		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		/**
		 * onFinish puts back the label and clickability that onTick changed.
		 */
		@Override
		public void onFinish() {// 计时完毕时触发
			tv_sendCode.setText("获取验证码");
			tv_sendCode.setClickable(true);
		}

		/**
		 * Integer division gives whole seconds. For example, 59400 ms left shows "59秒后重新获取".
		 */
		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			tv_sendCode.setClickable(false);
			tv_sendCode.setText(millisUntilFinished / 1000 + "秒后重新获取");
		}
	}
}
