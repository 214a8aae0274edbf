/*
 * Settings screen that shows the profile of the account held by UserManager, its VIP validity and
 * the notification sound choice, and opens an editing screen for each row. onCreate binds the
 * views and picks one of two title bars from the cached type. It then starts two server calls:
 * getUserInfo refreshes the stored account and redraws through resumeView, and checkPassword asks
 * whether a pay password exists and lets parseJson show either the add row or the update row.
 * resumeView also runs on every onResume, so edits made on the other screens appear on return.
 */
package com.lornemex.cn.ui;

import android.app.Notification;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.bingoogolapple.titlebar.BGATitlebar;
import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.error.AuthFailureError;
import com.android.volley.error.VolleyError;
import com.android.volley.request.StringRequest;
import com.google.gson.Gson;
import com.hwcx.core.utils.AgileVolley;
import com.lornemex.cn.R;
import com.lornemex.cn.api.UserApi;
import com.lornemex.cn.base.IdoBaseActivity;
import com.lornemex.cn.bean.CheckPasswordRes;
import com.lornemex.cn.bean.IdoAccount;
import com.lornemex.cn.bean.response.BaseResultBean;
import com.lornemex.cn.config.IdoCache;
import com.lornemex.cn.config.UserManager;
import com.lornemex.cn.utils.CropImage;
import com.litesuits.android.log.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户设置
 */
public class SettingActivity extends IdoBaseActivity {

    @InjectView(R.id.title_bar)
    BGATitlebar titleBar;
    @InjectView(R.id.tv_phone)
    TextView tvPhone;
    @InjectView(R.id.ll_phone)
    LinearLayout llPhone;
    @InjectView(R.id.tv_nickname)
    TextView tvNickname;
    @InjectView(R.id.ll_nickname)
    LinearLayout llNickname;
    @InjectView(R.id.tv_gender)
    TextView tvGender;
    @InjectView(R.id.ll_gender)
    LinearLayout llGender;
    @InjectView(R.id.tv_alipay_id)
    TextView tvAlipayId;
    @InjectView(R.id.ll_alipay)
    LinearLayout llAlipay;

    @InjectView(R.id.ll_vip)
    LinearLayout llVip;
    @InjectView(R.id.tv_vip_info)
    TextView tvVipInfo;

    @InjectView(R.id.iv_voice_control)
    ImageView ivVoiceControl;
    @InjectView(R.id.ll_voice_control)
    LinearLayout llVoiceControl;

    @InjectView(R.id.ll_others)
    LinearLayout llOthers;
    @InjectView(R.id.ll_password_add)
    LinearLayout ll_password_add;
    @InjectView(R.id.ll_password_update)
    LinearLayout ll_password_update;
    private CropImage cropImage = null;
    /**
     * Mirrors the stored sound setting. resumeView loads it, and setVoiceControl flips it and
     * saves it.
     */
    boolean voiceControl;
    IdoAccount account;
    public static SettingActivity instance;
    
    /**
     * Layout variant read from IdoCache in onCreate. The value 2 hides titleBar and shows
     * titleBar2; any other value leaves both bars as the layout sets them.
     */
    private int type = 1;

    @InjectView(R.id.title_bar_2)
    BGATitlebar titleBar2;
    @InjectView(R.id.addview)
    View addview;
    @InjectView(R.id.updateview)
    View updateview;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Must run before any injected field is touched, because those fields stay null until it
        // does.
        ButterKnife.inject(this);
        // A static reference to this screen, cleared in onDestroy.
        instance = this;
        cropImage = new CropImage(this);
        
        type = IdoCache.getTYPE();
        
        titleBar.getLeftCtv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        
         
        
      // Both title bars get the same back action, so whichever bar the type shows closes the
      // screen.
      titleBar2.getLeftCtv().setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                finish();
            }
        });
      
        // The request only starts here, and its result arrives later. By then onResume has already
        // drawn the stored account once, and a successful reply redraws it.
        getUserInfo();
        if(type == 2) {
            titleBar.setVisibility(View.GONE);
            titleBar2.setVisibility(View.VISIBLE);
        }
        // Shows a loading dialog that stays up until the reply or the error arrives.
        checkPassword();
      	
    }

    private void getUserInfo() {
        // Refreshed from UserManager here so that the request uses the current id and the copy in
        // the response handler can carry over this account's fields.
        account = UserManager.getInstance().getMyAccount();
        Request<BaseResultBean> userInfoRequest = UserApi.buildGetUserInfoRequest(account.id, new Response.Listener<BaseResultBean>() {
            @Override
            public void onResponse(BaseResultBean response) {
                // Only a status of 1 replaces the stored account. Any other status, and any
                // network error, leave the screen showing the previously stored values.
                if (response.status == 1) {
                    IdoAccount newAccount = (IdoAccount) response.data;
                    // keep the locally known VIP state, which the server response does not carry over
                    newAccount.hasApplyVip = account.hasApplyVip;
                    newAccount.isDo = account.isDo;
                    UserManager.getInstance().saveMyAccount(newAccount);
                    // resumeView reloads account from UserManager, so the newAccount just saved is
                    // what gets drawn.
                    resumeView();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        startRequest(userInfoRequest);
    }

    public void resumeView() {
        // The check is on the inherited mAccount. The values drawn below, however, come from
        // UserManager, which is re-read into account here.
        if (mAccount != null) {
            account = UserManager.getInstance().getMyAccount();
            tvPhone.setText(account.tel + "(不可修改)");
            if (!TextUtils.isEmpty(account.nikename)) {
                tvNickname.setText(account.nikename);
            } else {
                tvNickname.setText("未命名");
            }

            // Only the sex value "1" shows male. Every other value, including null, shows female.
            if ("1".equals(account.getSex())) {
                tvGender.setText("男");
            } else {
                tvGender.setText("女");
            }

            tvAlipayId.setText(account.zhifubao);

            // A level of "2" with an end time shows the validity. Any other level clears it. level
            // must not be null here.
            if (account.level.equals("2")) {
                // With level "2" and an empty end time, the text is left as it was rather than
                // cleared.
                if (!TextUtils.isEmpty(account.vipendtime)) {
                    // vip_info is formatted with the start time as its first argument and the end
                    // time as its second.
                    tvVipInfo.setText(String.format(getString(R.string.vip_info), account.vipstarttime, account.vipendtime));
                }
            } else {
                tvVipInfo.setText("");
            }

            voiceControl = IdoCache.getVoiceControl();
            // Only the icon is set here. The shown code registers the push notification builder
            // only when the toggle is tapped.
            if (voiceControl) {
                ivVoiceControl.setImageResource(R.drawable.zhanghu4);
            } else {
                ivVoiceControl.setImageResource(R.drawable.zhanghu3);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumeView();
    }

    @Override
    protected void onDestroy() {
        // Clears the static reference only if it still points at this instance. A newer
        // SettingActivity that has already replaced it therefore keeps its entry.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @OnClick(R.id.ll_nickname)
    public void modifyNickname(View v) {
        Intent intent = new Intent(this, ModifyNickActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.ll_gender)
    public void modifyGender(View v) {
        Intent intent = new Intent(this, ModifyGenderActivity.class);
        startActivity(intent);
    }


    @OnClick(R.id.ll_alipay)
    public void modifyAlipay(View v) {
        Intent intent = new Intent(this, ModifyAlipayActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.ll_password_add)
    public void PayPassword_add(View v) {
    	Intent intent = new Intent(this, PayPasswordActivity.class);
    	// The add row sends flag 1 and the update row below sends flag 2, as an int extra to
    	// PayPasswordActivity.
    	intent.putExtra("flag", 1);
        startActivity(intent);
    }

    @OnClick(R.id.ll_password_update)
    public void PayPassword_update(View v) {
    	Intent intent = new Intent(this, PayPasswordActivity.class);
    	intent.putExtra("flag", 2);
        startActivity(intent);
    }

    @OnClick(R.id.ll_vip)
    public void gotoApplyVip(View v) {
        Intent intent = new Intent(this, VipSetActiviy.class);
        startActivity(intent);
    }

    @OnClick(R.id.iv_voice_control)
    public void setVoiceControl(View v) {
        // Turning the setting on registers notification builder id 1 with the default sound and
        // vibration. Turning it off registers the same id with no defaults, so notifications built
        // with id 1 get neither.
        if (!voiceControl) {
            voiceControl = true;
            ivVoiceControl.setImageResource(R.drawable.zhanghu4);
            BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(this);
            builder.notificationDefaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;
            JPushInterface.setPushNotificationBuilder(1, builder);
        } else {
            voiceControl = false;
            ivVoiceControl.setImageResource(R.drawable.zhanghu3);
            BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(this);
            builder.notificationDefaults = 0;
            JPushInterface.setPushNotificationBuilder(1, builder);
        }
        // Saving the flag means it outlasts this screen, and resumeView picks the matching icon on
        // the next resume.
        IdoCache.saveVoiceControl(voiceControl);
    }
    
    
    
    /**
     * 查询是否已设置支付密码
     */
    private void checkPassword() {
        // The dialog is dismissed in both the response listener and the error listener, so every
        // finished request closes it.
        showLoadingDialog("请稍后");
        final Map<String, String> params = new HashMap<String, String>();
        // getParams returns this map, so Volley sends memberid as the POST form body.
        params.put("memberid", mAccount.id);
      //1.取应用的请求队列
        RequestQueue mQueue = AgileVolley.getRequestQueue();
        //2.创建请求对象：StringRequest
        StringRequest mStringRequest = new StringRequest(Request.Method.POST, "http://api.service.example/?action=getPayStruts", new Response.Listener<String>() {
        	
            @Override
            public void onResponse(String response) {
                Log.w("TAGss", response);
                dismissLoadingDialog();
                parseJson(response);
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("TAG", error.getMessage(), error);
                dismissLoadingDialog();
                Toast.makeText(SettingActivity.this, "访问失败", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return params;
            }
        };
        //3.把请求对象加入请求队列中去
        mQueue.add(mStringRequest);
    }

    /**
     * Decodes the reply with Gson and switches the pay password rows. Result 1 shows the add row
     * and addview and hides the update pair; result 2 does the reverse. Any other result, or a
     * status other than 1, leaves both pairs unchanged and shows a toast, using the server's info
     * text when the status is not 1.
     */
    private void parseJson(String response) {
        com.google.gson.Gson gson = new com.google.gson.Gson();
        CheckPasswordRes info = gson.fromJson(response, CheckPasswordRes.class);
        if(info.status==1){
            if(info.data.result==1)
        	{
            	ll_password_add.setVisibility(View.VISIBLE);
            	ll_password_update.setVisibility(View.GONE);
            	addview.setVisibility(View.VISIBLE);
            	updateview.setVisibility(View.GONE);
        	}else if (info.data.result==2){
        		ll_password_update.setVisibility(View.VISIBLE);
        		ll_password_add.setVisibility(View.GONE);
        		updateview.setVisibility(View.VISIBLE);
        		addview.setVisibility(View.GONE);
        	}else{
        		showToast("信息异常");
        	}
        }else{
        	showToast(info.info);
        }
    }

}
