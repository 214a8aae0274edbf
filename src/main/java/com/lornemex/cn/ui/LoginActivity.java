/*
 * Runs the phone-number login screen: it locates the device, sends and checks an SMS code, then
 * logs the user in. On creation it binds views, starts locating at once, and wires the get-code,
 * confirm and agreement buttons plus an SMS listener that fills in the code field. Location
 * results arrive in onLocationChanged. When a fix carries no address, a reverse-geocode query is
 * sent and onRegeocodeSearched fills in address and adcode instead. Confirm only calls login once
 * address is non-empty and the typed code matches the one stored for that phone in verCodeMap.
 */
package com.lornemex.cn.ui;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.bingoogolapple.titlebar.BGATitlebar;
import cn.jpush.android.api.JPushInterface;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.android.volley.error.VolleyErrorHelper;
import com.hwcx.core.utils.AgileVolley;
import com.lornemex.cn.R;
import com.lornemex.cn.api.UserApi;
import com.lornemex.cn.base.IdoBaseActivity;
import com.lornemex.cn.bean.IDoLocation;
import com.lornemex.cn.bean.IdoAccount;
import com.lornemex.cn.bean.response.BaseResultBean;
import com.lornemex.cn.config.IdoCache;
import com.lornemex.cn.config.UserManager;
import com.lornemex.cn.ui.fragment.BaseMainActivity;
import com.lornemex.cn.utils.CommonUtils;
import com.litesuits.android.log.Log;
import com.litesuits.common.receiver.SmsReceiver;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LoginActivity extends IdoBaseActivity implements
        AMapLocationListener,
        GeocodeSearch.OnGeocodeSearchListener {

    /**
     * Action of the broadcast sent after a successful login, before the main screen opens.
     */
    public static final String ACTION_LOGIN_RESULT = "action_ido_login_result";
    @InjectView(R.id.title_bar)
    BGATitlebar titleBar;
    @InjectView(R.id.iv_refresh)
    ImageView ivRefresh;
    @InjectView(R.id.pb_location)
    ProgressBar pbLocation;
    @InjectView(R.id.tv_address)
    TextView tvAddress;
    @InjectView(R.id.ll_address)
    LinearLayout llAddress;
    @InjectView(R.id.tv_phone)
    EditText tvPhone;
    @InjectView(R.id.tv_verifi_code)
    EditText tvVerifiCode;
    @InjectView(R.id.tv_get_code)
    TextView tvGetCode;
    @InjectView(R.id.ll_confirm)
    LinearLayout llConfirm;
    @InjectView(R.id.tv_agreement)
    TextView tvAgreement;
    private LocationManagerProxy mLocationManagerProxy;
    private int verCode;
    /**
     * Codes keyed by phone number. A new request for the same number overwrites the older code, so
     * only the latest one is accepted at confirm.
     */
    private HashMap<String, String> verCodeMap = new HashMap<String, String>();
    private GeocodeSearch geocoderSearch;
    /**
     * Coordinates of the latest successful fix, which the confirm handler passes to login.
     */
    double geoLat;
    double geoLng;
    /**
     * Stays empty until a fix or a reverse geocode yields an address, and confirm refuses to log
     * in while it is empty.
     */
    String address = "";
    String adcode = "";
    /**
     * Created with the activity, so runnables posted here run on the thread that built the
     * activity.
     */
    private Handler handler = new Handler();
    private TimeCount timeCount;

    private SmsReceiver smsReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.inject(this);

        // A 60 000 ms countdown ticking every 1000 ms keeps the get-code button disabled for one
        // minute after each request.
        timeCount = new TimeCount(60000, 1000);

        ivRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestLocation();
            }
        });
        // Runs the refresh handler right away, so locating starts when the screen opens and not
        // only on a tap.
        ivRefresh.performClick();

        tvGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = tvPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    showToast("请输入手机号");
                } else if (!CommonUtils.judgePhone(phone)) {
                    showToast("请输入正确的手机号");
                } else {
                    // nextInt(9000) returns 0 to 8999, and adding 1000 gives 1000 to 9999, so the
                    // code always has four digits; for example 4321 becomes 5321.
                    verCode = new SecureRandom().nextInt(9000) + 1000;
                    // The code is stored before the send, so confirm can match it even if the send
                    // response never arrives. The success callback stores the same value again.
                    verCodeMap.put(phone, verCode + "");
                    getVerCode(phone, "" + verCode);
                    tvVerifiCode.requestFocus();
                }
            }
        });

        llConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: phone present, phone format, code present, location known,
                // then code match. The first failure shows its toast and stops.
                final String phone = tvPhone.getText().toString().trim();
                String code = tvVerifiCode.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    showToast("请输入手机号");
                } else if (!CommonUtils.judgePhone(phone)) {
                    showToast("请输入正确的手机号");
                } else if (TextUtils.isEmpty(code)) {
                    showToast("请输入验证码");
                } else if (TextUtils.isEmpty(address)) {
                    showToast("系统未获取到您的当前位置，请更改手机设置后再次登录");
                } else {
                    // This local shadows the field and holds the code saved for the typed phone.
                    // It is null when no code was requested for that number, and the isEmpty check
                    // sends that case to the error toast.
                    String verCode = verCodeMap.get(phone);
                    if (!TextUtils.isEmpty(verCode) && verCode.equals(code)) {
                        // The matched code is passed in, but login does not put it into the
                        // request it builds.
                        login(phone, verCode, address, geoLat, geoLng, adcode);
                    } else {
                        Log.w("code", "code" + code);
                        showToast("验证码错误");
                    }
                }
            }
        });

        tvAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this,IdoAgreement.class));
            }
        });

        smsReceiver = new SmsReceiver();
        // Listens for incoming SMS so the code can be filled in without typing.
        smsReceiver.registerSmsReceiver(this, new SmsReceiver.SmsListener() {
            @Override
            public void onMessage(String msg, String fromAddress, String serviceCenterAddress) {
                // Only messages from this sender whose text contains both keywords are handled.
                if (fromAddress.equals("80100000000000") && msg.contains("救驾平台") && msg.contains("验证码")) { // 来自短信验证码
                    try {
                        // The first run of digits in the message is taken as the code. If there is
                        // none, find returns false and group throws, which the catch block
                        // absorbs.
                        Pattern p = Pattern.compile("\\d+");
                        Matcher m = p.matcher(msg);
                        m.find();
                        showToast(m.group());
                        if (!TextUtils.isEmpty(m.group())) {
                            tvVerifiCode.setText(m.group());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Unregisters the SMS listener and stops location updates before the activity goes away,
        // so neither keeps calling back into this screen.
        smsReceiver.unRegisterSmsReceiver(this);
        stopLocation();
        super.onDestroy();
    }

    /**
     * Restarts locating. It drops any earlier proxy, then swaps the refresh icon for the spinner
     * until onLocationChanged swaps them back. It also builds a new GeocodeSearch for the
     * reverse-geocode fallback.
     */
    private void requestLocation() {
        stopLocation();
        ivRefresh.setVisibility(View.GONE);
        pbLocation.setVisibility(View.VISIBLE);
        //初始化定位
        mLocationManagerProxy = LocationManagerProxy.getInstance(this);
        mLocationManagerProxy.requestLocationData("lbs", -1, 15, this);
        mLocationManagerProxy.setGpsEnable(true);
        geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(this);
    }

    /**
     * 销毁定位
     */
    private void stopLocation() {
        // Works when no proxy exists, so requestLocation can call it first every time, and the
        // field is null afterwards in every case.
        if (mLocationManagerProxy != null) {
            mLocationManagerProxy.removeUpdates(this);
            mLocationManagerProxy.destory();
        }
        mLocationManagerProxy = null;
    }

    /**
     * Starts the resend countdown at once, then asks the server to text the given code to the
     * phone. The error listener is empty, so a failed send leaves the countdown running and the
     * stored code in place.
     */
    private void getVerCode(final String phone, final String sms) {
        timeCount.start();
        Request request = UserApi.buildGetSMSCodeRequest(phone, sms, 1, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.w("response", "response" + response);
                verCodeMap.put(phone, sms);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        startRequest(request);
    }

    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // Restores the label and makes the button clickable again after the full minute.
            tvGetCode.setText("获取验证码");
            tvGetCode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // Clickability is turned off on every tick. millisUntilFinished / 1000 truncates, so
            // 59 999 ms shows as 59 seconds.
            tvGetCode.setClickable(false);
            tvGetCode.setText(millisUntilFinished / 1000 + "秒后重新获取");
        }
    }

    /**
     * Sends the login with phone, address, coordinates and adcode. On status 1 it stores the
     * account and token, registers the push id, broadcasts ACTION_LOGIN_RESULT, opens the main
     * screen and finishes. Any other status shows the server's info text, and a network error
     * shows a message built from the Volley error.
     */
    private void login(String phone, String verCode, String address, double lat, double lng, String adcode) {
        showLoadingDialog("正在登录");
        Request request = UserApi.buildLoginRequest(phone, address, lat, lng, adcode, new Response.Listener<BaseResultBean>() {
            @Override
            public void onResponse(BaseResultBean baseResultBean) {
                dismissLoadingDialog();
                Log.e("----errorCode---------", baseResultBean.errorCode + "");
                Log.e("-------status------", baseResultBean.status + "");
                if (baseResultBean.status == 1) {
                    // data is cast to IdoAccount, so on status 1 the login request must deliver
                    // its data as that type.
                    final IdoAccount account = (IdoAccount) baseResultBean.data;
                    UserManager.getInstance().saveMyAccount(account);
                    IdoCache.setToken(account.token);

                    // Uses the cached push id first, otherwise the JPush registration id, which is
                    // then cached. When both are empty, no push-id request is sent.
                    String jpushid = IdoCache.getJpushId();
                    Log.w("jpushid_Ido", "jpushid2_Ido" + jpushid);
                    if (TextUtils.isEmpty(jpushid)) {
                        jpushid = JPushInterface.getRegistrationID(LoginActivity.this);
                        IdoCache.setJpushId(jpushid);
                        Log.w("jpushid_new", "jpushid_new" + jpushid);
                    }
                    if (!TextUtils.isEmpty(jpushid)) {
                        Request request1 = UserApi.buildSetJpushIdRequest(
                                account.id, jpushid,
                                null, null);
                        startRequest(request1,"other");
                        AgileVolley.getRequestQueue().add(request1);
                    }
                    // The broadcast goes out before the main screen starts and this activity
                    // finishes.
                    Intent intent = new Intent();
                    intent.setAction(ACTION_LOGIN_RESULT);
                    sendBroadcast(intent);
                    BaseMainActivity.gotoMainActivity(LoginActivity.this);
                    finish();
                } else {
                    showToast(baseResultBean.info);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dismissLoadingDialog();
                showToast(VolleyErrorHelper.getErrorType(volleyError, LoginActivity.this));
            }
        });
        startRequest(request);
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // The spinner is hidden for every callback, even a failed one, so the user can retry with
        // the refresh icon. Only an error code of 0 is treated as a usable fix.
        ivRefresh.setVisibility(View.VISIBLE);
        pbLocation.setVisibility(View.GONE);
        if (aMapLocation != null) {
            Log.e("----------", aMapLocation.getAMapException().getErrorCode() + "");
        }
        if (aMapLocation != null && aMapLocation.getAMapException().getErrorCode() == 0) {
            geoLat = aMapLocation.getLatitude();
            geoLng = aMapLocation.getLongitude();
            address = aMapLocation.getAddress();
            // When the fix has coordinates but no address, a reverse-geocode query with a 200 m
            // radius is sent and the remaining work moves to onRegeocodeSearched. address stays
            // empty until that result arrives.
            if(TextUtils.isEmpty(address)){
                LatLng latLng = new LatLng(geoLat, geoLng);
                LatLonPoint latLonPoint = new LatLonPoint(latLng.latitude, latLng.longitude);
                RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200,
                        "autonavi");
                geocoderSearch.getFromLocationAsyn(query);
            }else {
                // With an address in hand, the full place is saved through IdoCache.saveMyLocation
                // before the label is updated.
                String city = aMapLocation.getCity();
                String cityCode = aMapLocation.getCityCode();
                String district = aMapLocation.getDistrict();
                adcode = aMapLocation.getAdCode();

                IDoLocation location = new IDoLocation();
                location.address = address;
                location.lat = geoLat;
                location.lng = geoLng;
                location.city = city;
                location.province = aMapLocation.getProvince();
                location.cityCode = cityCode;
                location.adCode = adcode;
                location.district = district;
                IdoCache.saveMyLocation(location);
                // The label update goes through handler, so the view is changed on the activity's
                // thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        tvAddress.setText(address);
                    }
                });
            }
        }
    }

    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        if (rCode == 0) {
            if (result != null && result.getRegeocodeAddress() != null
                    && result.getRegeocodeAddress().getFormatAddress() != null) {
                address = result.getRegeocodeAddress().getFormatAddress();
                double lat = result.getRegeocodeQuery().getPoint().getLatitude();
                double lng = result.getRegeocodeQuery().getPoint().getLongitude();
                String city = result.getRegeocodeAddress().getCity();
                String cityCode = result.getRegeocodeAddress().getCityCode();
                String district = result.getRegeocodeAddress().getDistrict();
                adcode = result.getRegeocodeAddress().getAdCode();

                IDoLocation location = new IDoLocation();
                location.address = address;
                location.lat = lat;
                location.lng = lng;
                location.city = city;
                location.province = result.getRegeocodeAddress().getProvince();
                location.cityCode = cityCode;
                location.adCode = adcode;
                location.district = district;
                IdoCache.saveMyLocation(location);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        tvAddress.setText(address);
                    }
                });
            }
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {

    }

}
