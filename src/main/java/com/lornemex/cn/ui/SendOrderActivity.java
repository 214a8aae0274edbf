/*
 * Builds and submits a new order from one screen. Location starts from the cached last order or
 * own location and is then replaced by live fixes that recentre the map and reload nearby users,
 * whose VIP markers can be tapped to choose a receiver. Money, time, address and range return from
 * picker activities through onActivityResult. The description is typed text or a voice clip of up
 * to 60 s held by mRecorder, and photos live in the static Bimp.tempSelectBitmap list.
 * confirmOrder validates all this and hands it to uploadFile, whose reply opens a success dialog
 * leading to payment.
 */
package com.lornemex.cn.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.bingoogolapple.titlebar.BGATitlebar;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.android.volley.ui.NetworkImageView;
import com.google.gson.Gson;
import com.hwcx.core.utils.AgileVolley;
import com.lornemex.cn.R;
import com.lornemex.cn.api.OrderApi;
import com.lornemex.cn.api.OtherApi;
import com.lornemex.cn.api.UserApi;
import com.lornemex.cn.base.BaseMapActivity;
import com.lornemex.cn.bean.IDoLocation;
import com.lornemex.cn.bean.IdoAccount;
import com.lornemex.cn.bean.Member;
import com.lornemex.cn.bean.OrderBean;
import com.lornemex.cn.bean.response.BaseResultBean;
import com.lornemex.cn.config.IdoCache;
import com.lornemex.cn.config.IdoLocationManager;
import com.lornemex.cn.config.UserManager;
import com.lornemex.cn.utils.Bimp;
import com.lornemex.cn.utils.BitmapInputTools;
import com.lornemex.cn.utils.CommonUtils;
import com.lornemex.cn.utils.DialogTool;
import com.lornemex.cn.utils.FileUtils;
import com.lornemex.cn.utils.ImageItem;
import com.lornemex.cn.utils.PublicWay;
import com.lornemex.cn.utils.Res;
import com.lornemex.cn.utils.mp3.RecorderAndPlayUtil;
import com.lornemex.cn.view.IdoMapView;
import com.lornemex.cn.view.ImageGridView;
import com.lornemex.cn.view.ListenedScrollView;
import com.litesuits.android.log.Log;
import com.litesuits.common.utils.AppUtil;
import com.litesuits.common.utils.DisplayUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ContentBody;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * LocationSource lets the map's my-location layer pull fixes through activate and deactivate, and
 * AMapLocationListener receives those fixes. OnMapTouchListener stops the surrounding scroll view
 * from taking map drags. The recorder's player callbacks are implemented with empty bodies.
 */
public class SendOrderActivity extends BaseMapActivity implements RecorderAndPlayUtil.onPlayerCompletionListener, LocationSource, AMapLocationListener, AMap.OnMapTouchListener {

    private static final String TAG = SendOrderActivity.class.getSimpleName();

    // 返回数据Code
    private static final int BASE = 100;
    /**
     * TAKE_PICTURE is 1, outside the BASE range, so it cannot collide with the picker codes. Those
     * run from CODE_MONEY = 101 up to CODE_RANGE = 106.
     */
    private static final int TAKE_PICTURE = 1;
    private static final int CODE_MONEY = BASE + 1;
    private static final int CODE_TIME = BASE + 2;
    private static final int CODE_ADDRESS = BASE + 3;
    private static final int CODE_SEX = BASE + 4;
    private static final int CODE_CALL = BASE + 5;
    private static final int CODE_RANGE = BASE + 6;
    @InjectView(R.id.title_bar)
    BGATitlebar titleBar;
    @InjectView(R.id.confirmBt)
    TextView confirmBt;
    /**
     * Adapter over Bimp.tempSelectBitmap; onResume refreshes it after other screens change that
     * list.
     */
    private GridAdapter adapter;
    @InjectView(R.id.map)
    IdoMapView map;
    @InjectView(R.id.orderAddressTv)
    TextView orderAddressTv;
    @InjectView(R.id.orderAddressLl)
    LinearLayout orderAddressLl;
    @InjectView(R.id.orderMoneyTv)
    TextView orderMoneyTv;
    @InjectView(R.id.orderMoneyLl)
    LinearLayout orderMoneyLl;
    @InjectView(R.id.orderTimeTv)
    TextView orderTimeTv;
    @InjectView(R.id.orderTimeLl)
    LinearLayout orderTimeLl;
    @InjectView(R.id.orderRangeTv)
    TextView orderRangeTv;
    @InjectView(R.id.orderRangeLl)
    LinearLayout orderRangeLl;
    @InjectView(R.id.dingweiTv)
    TextView dingweiTv;
    @InjectView(R.id.userHeadIv)
    NetworkImageView userHeadIv;
    @InjectView(R.id.userSexIv)
    ImageView userSexIv;
    @InjectView(R.id.userNameTv)
    TextView userNameTv;
    @InjectView(R.id.iv_vip)
    ImageView vipIv;
    @InjectView(R.id.hasSendCountTv)
    TextView hasSendCountTv;
    @InjectView(R.id.vipOrderIv)
    ImageView vipOrderIv;
    @InjectView(R.id.userInfoLl)
    RelativeLayout userInfoLl;
    @InjectView(R.id.addressContentEt)
    EditText addressContentEt;
    @InjectView(R.id.rl_press_to_speak)
    RelativeLayout rl_press_to_speak;
    @InjectView(R.id.edit_details)
    EditText edit_details;
    @InjectView(R.id.img_set_mode_voice)
    ImageView img_set_mode_voice;
    @InjectView(R.id.img_set_mode_keyboard)
    ImageView img_set_mode_keyboard;
    @InjectView(R.id.rl_writedetails)
    RelativeLayout rl_writedetails;
    @InjectView(R.id.img_addother)
    ImageView img_addother;
    @InjectView(R.id.img_intentphoto)
    ImageView img_intentphoto;
    @InjectView(R.id.view_01)
    View view_01;
    @InjectView(R.id.ll_showimg)
    LinearLayout ll_showimg;
    @InjectView(R.id.rl_voice)
    RelativeLayout rl_voice;
    @InjectView(R.id.img_voice)
    ImageView img_voice;
    @InjectView(R.id.ll_voice)
    LinearLayout ll_voice;
    @InjectView(R.id.listenedScrollView)
    ListenedScrollView listenedScrollView;
    @InjectView(R.id.img_voicedismiss)
    ImageView img_voicedismiss;
    @InjectView(R.id.showvoicetime)
    TextView showvoicetime;
    /**
     * The photo grid, the popup and its animated root are all created in initPhotoPop, which
     * onCreate calls.
     */
    private ImageGridView noScrollgridview;
    private PopupWindow pop = null;
    private LinearLayout ll_popup;
    /**
     * A separate inflation of the screen layout, used only as the anchor passed to showAtLocation.
     */
    private View parentView;
    private String orderContent;
    /**
     * Non-null when the order is aimed at one member. It comes from the "member" extra or from a
     * VIP marker tap, and makes confirmOrder send tomemberid, which switches uploadFile to the VIP
     * endpoint.
     */
    Member receverMember;
    /**
     * True while no voice clip is kept. A successful recording sets it false, and closeVoice sets
     * it back to true. While it is false, keyboard mode and new recordings are refused, and
     * confirmOrder stops requiring typed content.
     */
    boolean chooseflag = true;
    /**
     * Countdown of the 60 s recording limit, lowered once per second by mTimerTask. The elapsed
     * time is 60 minus this value: after 12 ticks it is 48 and the label reads "12s".
     */
    int recordSecondsLeft = 60;
    /**
     * sDateFormat gives the shown clock time, and df gives the full timestamp sent as
     * "timelength".
     */
    private SimpleDateFormat sDateFormat = new SimpleDateFormat("HH:mm");
    private SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * 1000 * 60 * 10 = 600000 ms, so the default task time is ten minutes from now.
     */
    private final long extraTime = 1000 * 60 * 10;
    private String address = "";
    // 默认性别设置为：不限
    private String sex = "0";
    /**
     * money starts at "0", which confirmOrder rejects as below 5, so a real amount must be picked
     * first.
     */
    private String money = "0";
    private String time;
    String formatTime;
    String locrange;
    String check;
    /**
     * range is always sent as "1". The distance actually chosen travels in positions instead.
     */
    private String range = "1";
    /**
     * Coordinates are kept as strings; an empty string means no location is known yet, and every
     * conversion with Double.valueOf is guarded by that check.
     */
    private String lng = "", lat = "";
    private String adcode = "";
    /**
     * Distance sent as distance_range. The range picker's check value maps "0", "1" and "2" to 5,
     * 10 and 15; the default is 10.
     */
    private int positions = 10;
    InputMethodManager imm;

    // 定位
    private LocationManagerProxy mAMapLocationManager;
    /**
     * Set by activate and cleared by deactivate. onLocationChanged ignores fixes while it is null.
     */
    private LocationSource.OnLocationChangedListener mListener;

    // 录音计时变量
    int recordSeconds = 0;
    // 录音UI
    private LinearLayout mRecorderLayout = null;
    private TextView mShowTime = null;
    // 是否开始录音
    private boolean mIsRecording = false;
    // 是否录音时间太短
    private boolean mIsLittleTime = false;
    // 是否发送语音
    private boolean mIsSendVoice = false;
    // 开始录音的类
    private RecorderAndPlayUtil mRecorder = null;

    // 计时器
    private TimerTask task;
    /**
     * task and timer time the playback icon, and are recreated per playback by myTimerTask.
     */
    private Timer timer;

    // 解决录音时间太短功能
    private TimerTask mTimerTask = null;
    /**
     * mTimer drives the per-second recording countdown. mDelayedThread is non-null for one second
     * after a recording starts, which blocks a second press in that window.
     */
    private Timer mTimer = null;
    Handler handler = new Handler();
    private Thread mDelayedThread = null;

    //是否展开  默认为没展开
    private boolean flag;

    /**
     * Static handle set at the start of onCreate, which the static getDisPlayMetrics reads. It
     * must be assigned before that call.
     */
    public static SendOrderActivity activity;//定义一个静态活动变量
    /**
     * Filled once while it is null, so later instances reuse the first measured metrics.
     */
    private static DisplayMetrics dm;
    public static int deviceWidth;//屏幕宽度
    public static Bitmap bimap ;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        /**
         * 从缓存中取出最后一次下单的位置信息
         */
        IDoLocation iDoLocation = IdoCache.getLastOrderLocation();
        activity = this;
        
        if (iDoLocation == null) {
            /**
             * 没有最后一次下单的位置信息，则获取上一次定位信息
             */
            iDoLocation = IdoCache.getLastMyLocation();
        }
        // Numbers are turned into strings with + "", so a latitude of 31.2 becomes "31.2". If
        // neither cache entry exists, lat and lng stay empty, and initView skips centring the map.
        if (iDoLocation != null) {
            lng = iDoLocation.lng + "";
            lat = iDoLocation.lat + "";
            address = iDoLocation.address;
            adcode = iDoLocation.adCode;
            Log.e(TAG, "address : " + address + "---lat: " + lat + "---lng:" + lng);
        }
        // The location fields are filled before super.onCreate; initView later reads them to fill
        // the address text and centre the map.
        super.onCreate(savedInstanceState);

        imm = (InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);
        MyLocationStyle myLocationStyle;
        myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.location_circle));
        myLocationStyle.strokeColor(Color.TRANSPARENT);
        // Accuracy circle fill with alpha 40 of 255 and no stroke, so only a faint tint surrounds
        // the custom icon.
        myLocationStyle.radiusFillColor(Color.argb(40, 75, 62, 159));
        myLocationStyle.strokeWidth(0);
        aMap.setOnMapTouchListener(new AMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent motionEvent) {
            }
        });

        aMap.setMyLocationStyle(myLocationStyle);
        // Registering this activity as the location source makes the map call activate once
        // setMyLocationEnabled(true) turns the layer on below.
        aMap.setLocationSource(this);
        aMap.getUiSettings().setMyLocationButtonEnabled(true);
        aMap.getUiSettings().setZoomControlsEnabled(false);
        // This registration replaces the empty listener set just above; onTouch here manages the
        // scroll view's touch interception.
        aMap.setOnMapTouchListener(this);
        // 显示定位层并触发定位
        aMap.setMyLocationEnabled(true);
        IdoLocationManager.getInstance().startLocationRequest();

        //屏幕的宽度 
        if(dm==null){
            // getDisPlayMetrics reads the static activity, which was set earlier in this method,
            // so that assignment has to stay above this call.
            getDisPlayMetrics();
        }
        
        deviceWidth = getDisPlayWidthInt();
      
        Res.init(this);
        // Default add-picture bitmap kept in a static field for other code to use.
        bimap = BitmapFactory.decodeResource(
                getResources(),
                R.drawable.icon_addpic_unfocused);
        // onDestroy finishes every activity held in this list, so adding this one puts it under
        // that cleanup.
        PublicWay.activityList.add(this);
        parentView = getLayoutInflater().inflate(R.layout.activity_sendorder, null);
        scrollviewListener();
        // initVoiceData must run after the views are bound, because it attaches listeners to
        // rl_voice and rl_press_to_speak; the photo popup is built after it.
        initVoiceData();
        initPhotoPop();
    }
    
  //照片初始化pop  
    public void initPhotoPop() {  
    	  //实例化popwindow  
        pop = new PopupWindow(SendOrderActivity.this);  
        //实例化popwindow的视图  
        View view = getLayoutInflater().inflate(R.layout.item_popupwindows, null);//取得布局的view  
        ll_popup =(LinearLayout)view.findViewById(R.id.ll_popup);//从popupwindow布局中取得根布局  
        //设置popwindow的宽  
        pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);  
        //设置popwindow的高  
        pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);  
        // Gives the popup a background drawable; PopupWindow relies on one to handle outside
        // touches and Back on older platform versions, which setOutsideTouchable below depends on.
        pop.setBackgroundDrawable(new BitmapDrawable());  
        //设置popwindow得到焦点，在选择图片时不能点击其他地方  
        pop.setFocusable(true);  
        //设置点击popwindow外层可消除poppupwindow  
        pop.setOutsideTouchable(true);  
        //设置popwindow点击的内容  
        pop.setContentView(view);  
        //获取popwindow的内容布局引用，对其中的内容添加点击事件  
        RelativeLayout parent = (RelativeLayout)view.findViewById(R.id.parent);  
        Button bt1=(Button)view.findViewById(R.id.item_popupwindows_camera);  
        Button bt2=(Button)view.findViewById(R.id.item_popupwindows_Photo);  
        Button bt3=(Button)view.findViewById(R.id.item_popupwindows_cancel);  
        //设置popwindow点击事件  
      
        parent.setOnClickListener(new View.OnClickListener() {  
              
            @Override  
            public void onClick(View v) {  
                // Tapping the dimmed area around the buttons closes the popup just like Cancel
                // does.
                pop.dismiss();  
                ll_popup.clearAnimation();  
            }  
        });  
        //拍照点击  
        bt1.setOnClickListener(new View.OnClickListener() {  
              
            @Override  
            public void onClick(View v) {  
                // Starts the camera; its result returns as TAKE_PICTURE in onActivityResult.
                photo();  
                pop.dismiss();  
                ll_popup.clearAnimation();  
            }  
        });  
        //图片点击  
        bt2.setOnClickListener(new View.OnClickListener() {  
              
            @Override  
            public void onClick(View v) {  
                Intent intent = new Intent(SendOrderActivity.this, AlbumActivity.class);
                
                // No result is requested from the album. When this screen comes back, onResume
                // refreshes the grid from Bimp.tempSelectBitmap.
                startActivity(intent);
                overridePendingTransition(R.anim.activity_translate_in, R.anim.activity_translate_out);
                pop.dismiss();  
                ll_popup.clearAnimation();  
            }  
        });  
        //取消点击  
        bt3.setOnClickListener(new View.OnClickListener() {  
            @Override  
            public void onClick(View v) {  
                pop.dismiss();  
                ll_popup.clearAnimation();  
            }  
        });  
        //添加图片           
        noScrollgridview =(ImageGridView) findViewById(R.id.noScrollgridview);  
        // A transparent selector removes the pressed highlight from the grid cells.
        noScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));  
        adapter = new GridAdapter(this);  
        noScrollgridview.setAdapter(adapter);    
        // The grid is hidden while no photo is chosen; onResume repeats this check.
        if(Bimp.tempSelectBitmap.size()==0){
        	noScrollgridview.setVisibility(View.GONE);
        }else{
        	noScrollgridview.setVisibility(View.VISIBLE);
        }
                
        noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
             @Override
             public void onItemClick(AdapterView<?> parent, View v, int position,
                   long id) {
            Intent intent = new Intent(SendOrderActivity.this,
                  GalleryActivity.class);
            // The tapped index goes out twice, as "ID" and "loca", together with the fixed string
            // "1" under "position".
            intent.putExtra("position", "1");
            intent.putExtra("ID", position);
            intent.putExtra("loca", position);
            startActivity(intent);
             }
          });
    
    }
    public String getString(String s) {
      String path = null;
      if (s == null)
         return "";
      for (int i = s.length() - 1; i > 0; i--) {
         s.charAt(i);
      }
      return path;
   }
    /**
     * ACTION_IMAGE_CAPTURE without an output location returns only a small thumbnail in the "data"
     * extra, which is what onActivityResult reads.
     */
    public void photo(){  
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);   
        startActivityForResult(openCameraIntent, TAKE_PICTURE);  
    }  
  //刷新列表
    @Override  
   protected void onResume() {  
       super.onResume();  
       // The keyboard is kept hidden on return so the address field does not grab it.
       this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
       imm.hideSoftInputFromWindow(addressContentEt.getWindowToken(), 0);
       // Picks up photos that the album or gallery screens added to or removed from the shared
       // list while this screen was paused.
       adapter.notifyDataSetChanged();
       if(Bimp.tempSelectBitmap.size()==0){
       	noScrollgridview.setVisibility(View.GONE);
       }else{
       	noScrollgridview.setVisibility(View.VISIBLE);
       }
       for (int i=0;i<Bimp.tempSelectBitmap.size();i++){
           Log.w("az","az"+Bimp.tempSelectBitmap.get(i).getImagePath());
       }
   } 
    /**
	 * 语音按钮
	 */
    @OnClick(R.id.rl_press_to_speak)
    public void setSpeak(View view) {
    }
    
    /** 
	 * 设置语音模式
	 */
    @OnClick(R.id.img_set_mode_voice)
    public void setModeVoice(View view) {
    	// Switches to voice input by hiding the text area and clearing it, so typed content is
    	// dropped. Only a recording can then describe the order.
    	img_set_mode_voice.setVisibility(View.GONE);
    	img_set_mode_keyboard.setVisibility(View.VISIBLE);
    	rl_press_to_speak.setVisibility(View.VISIBLE);
    	rl_writedetails.setVisibility(View.GONE);
    	edit_details.setText("");
    }

    /**
	 * 设置键盘模式
	 */
    @OnClick(R.id.img_set_mode_keyboard)
    public void setModeKeyboard(View view) {
    	// Text mode is allowed only while no clip is kept; otherwise a toast asks the user to
    	// delete the recording first.
    	if(chooseflag){
	    	img_set_mode_voice.setVisibility(View.VISIBLE);
	    	img_set_mode_keyboard.setVisibility(View.GONE);
	    	rl_press_to_speak.setVisibility(View.GONE);
	    	rl_writedetails.setVisibility(View.VISIBLE);
    	}else{
    		showToast("请先删除录音后，再进行该操作。");
    	}
    }

	/**
	 * 获取屏幕参数：分辨率、密度等
	 */
	private static void getDisPlayMetrics() {
		// Measures the default display through the static activity, so activity must be set before
		// this runs.
		dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
	}
    
	/**
	 * 获取屏幕分辨率的宽度<br>
	 */
	public int getDisPlayWidthInt() {
		// Reads the cached dm, which getDisPlayMetrics must already have filled.
		return dm.widthPixels;
	}
    
	@Override
    protected void initView() {
        // Injection comes first because every later line in this method reads injected fields.
        ButterKnife.inject(this);
		titleBar.getLeftCtv().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
        orderAddressTv.setText(address);
        orderMoneyTv.setText(CommonUtils.formatMoney(money));

        // Default task time is now plus ten minutes. At 14:05 the row shows "今天 14:15" and
        // formatTime carries the same moment as yyyy-MM-dd 14:15:00.
        time = sDateFormat.format(System.currentTimeMillis() + extraTime);
        formatTime = df.format(System.currentTimeMillis() + extraTime);
        orderTimeTv.setText("今天 " + time);
        // May be null when the screen is opened without a target member; resumeVipUser then hides
        // the card.
        receverMember = (Member) getIntent().getSerializableExtra("member");
        resumeVipUser();

        // Double.valueOf would throw on an empty string, so the map is centred and nearby users
        // are loaded only when both coordinates are known.
        if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lng)) {
            LatLng latlng = new LatLng(Double.valueOf(lat), Double.valueOf(lng));
            map.moveToPoint(latlng);
            getAroundUser(Double.valueOf(lat), Double.valueOf(lng));
        }
    }

    /**
     * Fills the receiver card from receverMember, or hides the card when none is set. Level "2"
     * shows the VIP badge. Sex "1" and "2" choose an icon; an empty sex hides the icon, and any
     * other value leaves the previous image.
     */
    private void resumeVipUser() {
        if (receverMember != null) {
            userInfoLl.setVisibility(View.VISIBLE);
            userNameTv.setText(receverMember.getNikename());
            if ("2".equals(receverMember.getLevel())) {
                vipIv.setVisibility(View.VISIBLE);
            } else {
                vipIv.setVisibility(View.GONE);
            }
            // The avatar's rounding is given in pixels, converted from 48 dp.
            userHeadIv.setRounded(DisplayUtil.dip2px(userHeadIv.getContext(), 48));
            userHeadIv.setImageUrl(receverMember.getAvatarUrl(), AgileVolley.getImageLoader());
            hasSendCountTv.setText("成功抢单" + receverMember.getJiedannumber() + "次");

            if (TextUtils.isEmpty(receverMember.getSex())) {
                userSexIv.setVisibility(View.GONE);
            } else {
                if ("1".equals(receverMember.getSex())) {
                    userSexIv.setImageResource(R.drawable.nan);
                }
                if ("2".equals(receverMember.getSex())) {
                    userSexIv.setImageResource(R.drawable.nv);
                }
            }

        } else {
            userInfoLl.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getRootViewRes() {
        return R.layout.activity_sendorder;
    }

    @Override
    protected MapView getMapView() {
        return map.getMapView();
    }

    /**
     * Loads users around the point and draws them as markers when status is 1. The data field is
     * cast straight to a list of Member, and a failed request leaves the map unchanged.
     */
    private void getAroundUser(final double lat, final double lng) {
        Request request = UserApi.getAroundUser(lat, lng, new Response.Listener<BaseResultBean>() {
            @Override
            public void onResponse(BaseResultBean response) {
                if (response.status == 1) {
                    List<Member> members = (List<Member>) response.data;
                    map.drawMarkers(members, new AMap.OnMarkerClickListener() {
                        @Override
                        public boolean onMarkerClick(Marker marker) {
                            // Each marker carries its Member as the attached object; only level
                            // "2" members open the confirm dialog.
                            final Member member = (Member) marker.getObject();
                            if (member.getLevel().equals("2")) {
                                DialogTool.showAlertDialogOptionFour(SendOrderActivity.this, "向VIP用户指定派单", "", "取消", "确定", new DialogTool.OnAlertDialogOptionListener() {

                                    @Override
                                    protected void onClickOption(int position) {
                                        super.onClickOption(position);
                                        // Option 0 is Cancel. Option 1 makes the tapped VIP the
                                        // receiver and refreshes the card, which later routes the
                                        // order to the VIP endpoint.
                                        if (position == 0) {

                                        } else if (position == 1) {
                                            receverMember = member;
                                            resumeVipUser();
                                        }
                                    }
                                });
                            }
                            // Returning false leaves the map's default marker handling in place
                            // after the dialog is shown.
                            return false;
                        }
                    });
                    // The map is recentred on the queried point after the markers are drawn.
                    LatLng latlng = new LatLng(lat, lng);
                    map.moveToPoint(latlng);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        startRequest(request);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK is handled, so a cancelled picker leaves every field as it was.
        if (resultCode == RESULT_OK) {
        	switch (requestCode) {
			case TAKE_PICTURE:
				// At most six photos are kept. The camera thumbnail is saved to a file named by
				// the current millis, but only the bitmap is stored in the item, which uploadFile
				// later compresses.
				if (Bimp.tempSelectBitmap.size() < 6 && resultCode == RESULT_OK) {
					String fileName = String.valueOf(System.currentTimeMillis());
					Bitmap bm = (Bitmap) data.getExtras().get("data");
					FileUtils.saveBitmap(bm, fileName);
					ImageItem takePhoto = new ImageItem();
					takePhoto.setBitmap(bm);
					Bimp.tempSelectBitmap.add(takePhoto);
				}
				break;
				case CODE_MONEY:
					money = data.getStringExtra("money");
					// The returned amount is shown as is, unlike initView, which formats the
					// default through CommonUtils.
					orderMoneyTv.setText(money);
				break;
				case CODE_TIME:
					// The picker returns two forms: time for display, and format_time, the
					// timestamp that confirmOrder sends as timelength.
					time = data.getStringExtra("time");
					Log.w("time","time"+time);
					orderTimeTv.setText(time);
					formatTime = data.getStringExtra("format_time");
					Log.w("format_time","format_time"+formatTime);
				break;
	
				case CODE_ADDRESS:
					// A picked address replaces all four location fields, then recentres the map
					// and reloads nearby users there. A later live fix can still overwrite it.
					IDoLocation location = (IDoLocation) data.getSerializableExtra("location");
					address = location.address;
					lat = location.lat + "";
					lng = location.lng + "";
					adcode = location.adCode;
		            orderAddressTv.setText(address);
		            map.moveToPoint(new LatLng(location.lat, location.lng));
		            getAroundUser(location.lat, location.lng);
				break;
	
				case CODE_SEX:
					sex = data.getStringExtra("lab");
					break;
				case CODE_RANGE:
					locrange = data.getExtras().getString("range");
					check = data.getExtras().getString("check");  
					orderRangeTv.setText(locrange);
					// check "1" gives 10, the same as the default. Any value other than "0", "1"
					// or "2" keeps the previous distance.
					if(TextUtils.equals("0", check)){
						 positions = 5;
					}else if(TextUtils.equals("1", check)){
						 positions = 10;
					}else if(TextUtils.equals("2", check)){
						 positions = 15;
					}
                break;
            }
        }
    }


    @OnClick(R.id.orderMoneyLl)
    public void setOrderMoney(View view) {
            startActivityForResult(new Intent(SendOrderActivity.this, OrderMoneySetActivity.class), CODE_MONEY);
            // Reads mRecorder, which initVoiceData creates in onCreate, so the recorder exists
            // before any row can be clicked.
            Log.w("a","a"+mRecorder.getRecorderPath());
    }

    @OnClick(R.id.orderTimeLl)
    public void setOrderTime(View view) {
            startActivityForResult(new Intent(SendOrderActivity.this, OrderTimeSetActivity.class), CODE_TIME);
    }

    @OnClick(R.id.orderAddressLl)
    public void setOrderAddress(View view) {
            startActivityForResult(new Intent(SendOrderActivity.this, AddressSearchActivity.class), CODE_ADDRESS);
    }

    @OnClick(R.id.orderRangeLl)
    public void setOrderRange(View view) {
            startActivityForResult(new Intent(SendOrderActivity.this, OrderRangeSetActivity.class), CODE_RANGE);
    }
    
	/**
	 * 关闭录音功能
	 */
	@OnClick(R.id.img_voicedismiss)
	public void closeVoice(View view) {
		// 删除录音
		try{
			// Deletes the clip before stopping recording and playback. Any exception in this block
			// is swallowed, and the UI reset below still runs.
			File file =new File(mRecorder.getRecorderPath());  
			file.delete(); 
			if(mRecorder != null){
				mRecorder.stopRecording();
				mRecorder.stopPlaying();
			}
		}catch(Exception e){
		}
			// Hides the bubble, re-allows recording and text mode, and zeroes recordSeconds so
			// uploadFile sends an empty soundDate.
			ll_voice.setVisibility(View.GONE);
			chooseflag = true;
			recordSeconds = 0;
	}

	/**
	 * 展开添加
	 */
	@OnClick(R.id.img_addother)
	public void addImgOther(View view) {
		if (!flag) {
			img_addother.setBackgroundResource(R.drawable.dismiss_icon);
			ll_showimg.setVisibility(View.VISIBLE);
			view_01.setVisibility(View.VISIBLE);

			// The scroll is posted so it runs after the newly shown panel is laid out; scrolling
			// right away would stop at the old bottom.
			handler.post(new Runnable() {
				@Override
				public void run() {

					listenedScrollView.fullScroll(ScrollView.FOCUS_DOWN);

				}
			});
			flag = true;
		} else {
			img_addother.setBackgroundResource(R.drawable.otherjoin);
			ll_showimg.setVisibility(View.GONE);
			view_01.setVisibility(View.GONE);
			flag = false;
		}
	}
	/**
	 * 打开相机，本地图片
	 */
	@OnClick(R.id.img_intentphoto)
	public void toPhotoMainActivity(View view) {
		// The slide-in animation is started on the popup's root just before the popup is shown at
		// the bottom.
		ll_popup.startAnimation(AnimationUtils.loadAnimation(this, R.anim.activity_translate_in));
		pop.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);  
	}

    @OnClick(R.id.dingweiTv)
    public void dingwei(View view) {
        // Uses the same fallback as onCreate: last order location first, then the last own fix. If
        // both are absent, coordinates set earlier by a live fix stay in place.
        IDoLocation iDoLocation = IdoCache.getLastOrderLocation();

        if (iDoLocation == null) {
            /**
             * 没有最后一次下单的位置信息，则获取上一次定位信息
             */
            iDoLocation = IdoCache.getLastMyLocation();
        }

        if (iDoLocation != null) {
            lng = iDoLocation.lng + "";
            lat = iDoLocation.lat + "";
            address = iDoLocation.address;
            adcode = iDoLocation.adCode;
            Log.i(TAG, "address : " + address + "---lat: " + lat + "---lng:" + lng);
        }
        // Returns only when no coordinate is known at all, so the map and address are left
        // untouched.
        if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lng)) {
            // 还没有定位结果
            return;
        }
        orderAddressTv.setText(address);
        LatLng latlng = new LatLng(Double.valueOf(lat), Double.valueOf(lng));
        map.moveToPoint(latlng);
        getAroundUser(Double.valueOf(lat), Double.valueOf(lng));
    }

    // 发单确认
    @OnClick(R.id.confirmBt)
    public void confirmOrder(View view) {
        // mAccount comes from the base activity; without an account the click does nothing.
        if (mAccount != null) {
        	orderContent = edit_details.getText().toString().trim();
            // Checks run in this order and the first failure shows its toast and stops. Money,
            // time, address and sex must be non-empty, money must parse to at least 5 ("4.5"
            // fails, "5" passes), and text is required only when no clip is kept.
            if (TextUtils.isEmpty(money)) {
                showToast("请填写悬赏金额...");
                return;
            }
            if (TextUtils.isEmpty(time)) {
                showToast("请填写任务时间...");
                return;
            }
            if (TextUtils.isEmpty(address)) {
                showToast("请填写任务地址...");
                return;

            }
            if (TextUtils.isEmpty(sex)) {
                showToast("请填写性别要求...");
                return;
            }

            if (Float.valueOf(money) < 5) {
                showToast("悬赏金额不得低于五元...");
                return;
            }

            if (TextUtils.isEmpty(orderContent) && chooseflag) {
                showToast("请填写发单内容...");
                return;
            }

            // Disabled so a second tap cannot submit twice. parseJson turns it back on only when
            // the server reports a status other than 1.
            confirmBt.setEnabled(false);

            // An empty id means a public order. uploadFile then picks the general endpoint and
            // omits tomemberid.
            String tomemberid = "";
            if (receverMember != null) {
                tomemberid = receverMember.getId() + "";
            }
            Log.w("formatTime","formatTime"+formatTime);
            String addr2 = addressContentEt.getText().toString();
            // positions is sent as distance_range in text form, "10" by default, and range is
            // always "1".
            uploadFile(recordSeconds, mAccount.id, tomemberid, addr2, orderContent, money, formatTime, address, sex, range, positions + "", lng, lat, adcode);
        }
    }

    /**
     * Fills an xUtils parameter set with the same field names as uploadFile. Unlike uploadFile, it
     * reads each photo from its file path through getSmallBitmap instead of from the bitmap held
     * in memory.
     */
    private void uploadOrderData( String memberid, String tomemberid, String addr2,String ordercontent, String ordermoney, String ordertime, String address, String sex, String range, String distance_range, String lng, String lat, String adcode) {
        showLoadingDialog("正在提交");
        RequestParams params = new RequestParams();

        List<String>  list = new ArrayList<String>();

        for (int i=0;i<Bimp.tempSelectBitmap.size();i++){
            list.add(Bimp.tempSelectBitmap.get(i).getImagePath());
        }
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("1",new File("1"));
        if(Bimp.tempSelectBitmap.size()!=0) {
            for (int i = 0; i < Bimp.tempSelectBitmap.size(); i++) {
                // Each photo is first decoded down-sampled by getSmallBitmap, then compressed by
                // BitmapInputTools.comp, and attached as a stream under the name "file".
                Bitmap bit = getSmallBitmap(Bimp.tempSelectBitmap.get(i).getImagePath());
                ByteArrayOutputStream baos = BitmapInputTools.comp(bit);
                InputStream in = new ByteArrayInputStream(baos.toByteArray());
                params.addBodyParameter("file",in, Bimp.tempSelectBitmap.get(i).getImagePath());
            }
        }else{
            // With no photos, an empty file is created in the app data directory and attached, so
            // a "file" part is always present.
            File file = new File("data/data/com.lornemex.cn/" + "haha123456" + ".jpg");
            if (!file.exists()) {
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            params.addBodyParameter("file", file);
        }

        File soundFile;
        // Without a recorder path, an empty file is attached as "sound" instead, so that part is
        // always present too.
        if(mRecorder.getRecorderPath()==null){
            String voicepath="data/data/com.lornemex.cn/hh.jpg";
            soundFile = new File(voicepath);
        }else{
            soundFile = new File(mRecorder.getRecorderPath());
        }
        if (!soundFile.exists()) {
            try {
                soundFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        params.addBodyParameter("sound", soundFile);
        if(TextUtils.isEmpty(tomemberid)) {

        }
        params.addBodyParameter("frommemberid", memberid);

        if(!TextUtils.isEmpty(tomemberid)) {
            params.addBodyParameter("tomemberid", tomemberid);
        }
        params.addBodyParameter("content", ordercontent);
        params.addBodyParameter("money", ordermoney);
        params.addBodyParameter("timelength", ordertime);
        params.addBodyParameter("serviceaddress", address);
        params.addBodyParameter("sex", sex);
        params.addBodyParameter("range", range);
        params.addBodyParameter("distance_range", distance_range);
        params.addBodyParameter("lng", lng);
        params.addBodyParameter("lat", lat);
        params.addBodyParameter("districtid", adcode);
        params.addBodyParameter("addr2", addr2);
    }
    /**
     * The reply is parsed into OrderBean. Status 1 opens the success dialog; any other status
     * shows the server's info text and re-enables the confirm button.
     */
    private void parseJson(String json){
        Gson g = new Gson();
        OrderBean order = g.fromJson(json,OrderBean.class);
        Log.w("order.status","order.status"+order.status);
        if (order.status == 1) {
            showOrderDialog(order);
            
        } else {
            showToast(order.info);
            confirmBt.setEnabled(true);
        }
    }
    
    /**
     * 按压缩采样率解码图片
     * @param filePath
     * @return
     */
    public static Bitmap getSmallBitmap(String filePath) {
        // Two-pass decode. The first pass with inJustDecodeBounds reads only the size into
        // options, and the second pass decodes pixels using the sample factor computed from that
        // size.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);

        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, 480, 800);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;

        Bitmap bm = BitmapFactory.decodeFile(filePath, options);//根据设定好的参数解码图片

        return bm;
    }

    /**
     *   计算图片压缩的采样率
     * @param options
     * @param reqWidth
     * @param reqHeight
     * @return
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {

        // Raw height and width of image得到
        final int height = options.outHeight;//高度
        final int width = options.outWidth;//宽度
        int inSampleSize = 1;

        // Images within 480 by 800 keep factor 1. If the first pass cannot read the file, the
        // sizes are reported as -1 and the factor also stays 1.
        if (height > reqHeight || width > reqWidth) {

            // Calculate ratios of height and width to requested height and width
            final int heightRatio = Math.round((float) height / (float) reqHeight);//高比
            // For a 3000 by 4000 image, the height ratio is round(5.0) = 5 and the width ratio is
            // round(6.25) = 6. The smaller one, 5, decodes at 600 by 800.
            final int widthRatio = Math.round((float) width / (float) reqWidth);//宽比

            // Choose the smallest ratio as inSampleSize value, this will guarantee
            // a final image with both dimensions larger than or equal to the
            // requested height and width.
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }

        return inSampleSize;
    }

    
    private void getTzPersonNum(String orderid) {
        Request request = OrderApi.getTzPersonNumRequest(orderid, new Response.Listener<BaseResultBean>() {
            @Override
            public void onResponse(BaseResultBean response) {
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        startRequest(request, "other");
    }

    private void pushSendOrder(String orderId) {
        // Request sent without response or error listeners, so its outcome is not observed here.
        Request request = OrderApi.pushSendOrder(orderId, null, null);
        startRequest(request);
    }


    // 下单完成后的回调UI
    private void showOrderDialog(final OrderBean order) {
        Dialog successDialog;
        // The success dialog's OK button closes it, opens PayActivity with the order data from the
        // reply, and finishes this screen.
        successDialog = DialogTool.showCustomLayoutDialog(mContext, R.layout.dialog_order_send_success, new DialogTool.IDialogLayoutInit() {
            @Override
            public void initLayout(View layoutView, final Dialog dialog) {

                TextView okButton = (TextView) layoutView.findViewById(R.id.okButton);
                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        Intent intent = new Intent(SendOrderActivity.this, PayActivity.class);
                        intent.putExtra("order", order.data);
                        startActivity(intent);
                        finish();
                    }
                });

            }

        });

        Window dialogWindow = successDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The window is sized to 250 by 200 dp after the dialog is built but before show, so the
        // size applies on first display.
        lp.width = DisplayUtil.dip2px(mContext, 250);
        lp.height = DisplayUtil.dip2px(mContext, 200);
        dialogWindow.setAttributes(lp);

        successDialog.show();
    }

    ///////////////////上传用xUtil//////////////////////
    private void uploadFile(int recordSeconds,String memberid, String tomemberid, String addr2, String ordercontent, String ordermoney, String ordertime, String address, String sex, String range, String distance_range, String lng, String lat, String adcode){
        showLoadingDialog("正在提交");
        String url;
        // An empty tomemberid selects the general publish action; a receiver id selects the VIP
        // action.
        if (TextUtils.isEmpty(tomemberid)) {
            url="https://api.order-service.example/?action=surepublishorder";
        }else{
            url="https://api.order-service.example/?action=surepublishorderToVip";
        }
        RequestParams map = new RequestParams(url);
        if(Bimp.tempSelectBitmap.size()!=0) {
            for (int i = 0; i < Bimp.tempSelectBitmap.size(); i++) {
                // Each in-memory bitmap is compressed, then written to a file named by its index
                // in the app data directory. Index 0 gives "+0haha123456.jpg", and the same names
                // are overwritten on each submission.
                ByteArrayOutputStream baos = BitmapInputTools.comp(Bimp.tempSelectBitmap.get(i).getBitmap());

                InputStream in = new ByteArrayInputStream(baos.toByteArray());
                File fileB = new File("data/data/com.lornemex.cn/" +"+"+ i + "haha123456" + ".jpg");
                if (!fileB.exists()) {
                    try {
                        fileB.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                inputstreamtofile(in, fileB);

                map.addBodyParameter("file", fileB);
            }
        }else{
            // With no photos, an empty file is attached, so the "file" part is always sent.
            File file = new File("data/data/com.lornemex.cn/" + "haha123456mn" + ".jpg");
            if (!file.exists()) {
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            map.addBodyParameter("file", file);
        }

            File soundFile;
            // The recording file is attached as "sound". If it no longer exists, for example after
            // closeVoice deleted it, an empty file is created at that path before attaching.
            if (mRecorder.getRecorderPath() == null) {
                String voicepath = "data/data/com.lornemex.cn/hh999.jpg";
                soundFile = new File(voicepath);
            } else {
                soundFile = new File(mRecorder.getRecorderPath());
            }
            if (!soundFile.exists()) {
                try {
                    soundFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            map.addBodyParameter("sound", soundFile);
            map.addBodyParameter("frommemberid", memberid);

            if (!TextUtils.isEmpty(tomemberid)) {
                map.addBodyParameter("tomemberid", tomemberid);
            }
            map.addBodyParameter("content", ordercontent);
            map.addBodyParameter("money", ordermoney);
            map.addBodyParameter("timelength", ordertime);
            map.addBodyParameter("serviceaddress", address);
            map.addBodyParameter("sex", sex);
            map.addBodyParameter("range", range);
            map.addBodyParameter("distance_range", distance_range);
            map.addBodyParameter("lng", lng);
            map.addBodyParameter("lat", lat);
            map.addBodyParameter("districtid", adcode);
            map.addBodyParameter("addr2", addr2);

        Log.w("s","s"+recordSeconds);
        // soundDate carries the clip length, for example "12" for twelve seconds, or an empty
        // string when recordSeconds is 0.
        if(recordSeconds != 0) {
            map.addBodyParameter("soundDate", "" + recordSeconds);
        }else{
            map.addBodyParameter("soundDate", "");
        }
        x.http().post(map, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.w("result","result"+result);
                dismissLoadingDialog();
                // The loading dialog is dismissed before parsing, so the result dialog or toast
                // shows on a clear screen.
                parseJson(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Any transport or server error toasts a message and closes the screen instead of
                // returning to the form.
                Toast.makeText(SendOrderActivity.this, "发单失败，服务器错误！", Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
                Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * The same form built with Apache HttpClient: sound first, then text fields, then one "file"
     * part per photo path. execute blocks, so this must run off the main thread. The response is
     * not read, and network errors are only printed.
     */
    public void multiUploadFile1(String memberid,String tomemberid,String addr2,String ordercontent,String ordermoney,String ordertime,String address,String sex,String range,String distance_range,String lng,String lat,String adcode)throws UnsupportedEncodingException {
    	
    	List<String> list = new ArrayList<String>();
        for (int i=0;i<Bimp.tempSelectBitmap.size();i++){
      	  list.add(Bimp.tempSelectBitmap.get(i).getImagePath());
      }
        String url;
        if (TextUtils.isEmpty(tomemberid)) {
            url="https://api.order-service.example/?action=surepublishorder";
        }else{
            url="https://api.order-service.example/?action=surepublishorderToVip";
        }
        HttpClient httpClient = new DefaultHttpClient();
		HttpPost httpPost = new HttpPost(url);
		MultipartEntity multipartEntity = new MultipartEntity();

           File soundFile;
           // Same sound fallback as uploadFile, so a "sound" part is present even without a
           // recording.
           if(mRecorder.getRecorderPath()==null){
               String voicepath="data/data/com.lornemex.cn/hh.jpg";
               soundFile = new File(voicepath);
           }else{
               soundFile = new File(mRecorder.getRecorderPath());
           }
           if (!soundFile.exists()) {
               try {
                   soundFile.createNewFile();
               } catch (IOException e) {
                   e.printStackTrace();
               }
           }
       
	 		ContentBody file = new FileBody(soundFile);
	 		multipartEntity.addPart("sound", file);
	        StringBody param = new StringBody(memberid);
	        multipartEntity.addPart("frommemberid", param);
           if(!TextUtils.isEmpty(tomemberid)) {
               StringBody param2 = new StringBody(tomemberid);
               multipartEntity.addPart("tomemberid", param2);
           }
	        StringBody param3 = new StringBody(ordercontent);
	        StringBody param4 = new StringBody(ordermoney);
	        StringBody param5 = new StringBody(ordertime);
	        StringBody param6 = new StringBody(address);
	        StringBody param7 = new StringBody(sex);
	        StringBody param8 = new StringBody(range);
	        StringBody param9 = new StringBody(distance_range);
	        StringBody param10 = new StringBody(lng);
	        StringBody param11 = new StringBody(lat);
	        StringBody param12 = new StringBody(adcode);
	        StringBody param13 = new StringBody(addr2);
	        multipartEntity.addPart("content", param3);
	        multipartEntity.addPart("money", param4);
	        multipartEntity.addPart("timelength", param5);
	        multipartEntity.addPart("serviceaddress", param6);
	        multipartEntity.addPart("sex", param7);
	        multipartEntity.addPart("range", param8);
	        multipartEntity.addPart("distance_range", param9);
	        multipartEntity.addPart("lng", param10);
	        multipartEntity.addPart("lat", param11);
	        multipartEntity.addPart("districtid", param12);
	        multipartEntity.addPart("addr2", param13);
	        
        // Photos are read from their stored paths here, whereas uploadFile uses the in-memory
        // bitmaps.
        for (String path:list) {
            //添加多个上传
            ContentBody filea = new FileBody(new File(path));
            multipartEntity.addPart("file", filea);
        }
        httpPost.setEntity(multipartEntity);     
        try {
			httpClient.execute(httpPost);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
				}
          

    }
    

/////////////////////////////////////////////////////
    public void inputstreamtofile(InputStream ins,File file) {
        OutputStream os = null;
		try {
			os = new FileOutputStream(file);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
        int bytesRead = 0;
        byte[] buffer = new byte[8192];
        try {
			while ((bytesRead = ins.read(buffer, 0, 8192)) != -1) {
			    os.write(buffer, 0, bytesRead);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

        try {
			os.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
        try {
			ins.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
    }

    private void sendOperateOrderBroatCast(String orderid) {

        // Announces an order change to broadcast receivers under a fixed action string, carrying
        // the order id as "orderid".
        Intent intent = new Intent();
        intent.putExtra("orderid", orderid);
        intent.setAction("ido_action_opearate_order");
        sendBroadcast(intent);
    }

    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {
        // The map hands over its listener. A location manager is created only when none exists, so
        // repeated activate calls reuse the current one.
        mListener = listener;
        if (mAMapLocationManager == null) {
            mAMapLocationManager = LocationManagerProxy.getInstance(this);
            // 网络定位
            mAMapLocationManager.requestLocationData("lbs", -1, 10, this);
        }
    }

    @Override
    public void deactivate() {
        // Drops the map listener, stops and destroys the manager, and nulls it so the next
        // activate builds a fresh one.
        mListener = null;
        if (mAMapLocationManager != null) {
            mAMapLocationManager.removeUpdates(this);
            mAMapLocationManager.destroy();
        }
        mAMapLocationManager = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Location updates stop while paused, and an ongoing recording or playback is stopped;
        // errors from the recorder are swallowed.
        deactivate();
        try{
			if(mRecorder != null){
				mRecorder.stopRecording();
				mRecorder.stopPlaying();
			}
		}catch(Exception e){
		}
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (mListener != null && amapLocation != null) {
            // Fixes are used only while the map is listening and the error code is 0. Each
            // accepted fix overwrites the coordinates and address, including one picked in the
            // address screen.
            if (amapLocation != null && amapLocation.getAMapException().getErrorCode() == 0) {
                lat = amapLocation.getLatitude() + "";
                lng = amapLocation.getLongitude() + "";
                address = amapLocation.getAddress();
                adcode = amapLocation.getAdCode();
                // Only a fix with an address is cached as the last own location and shown in the
                // address row; the coordinates update either way.
                if (!TextUtils.isEmpty(address)) {
                    IDoLocation iDoLocation = new IDoLocation();
                    iDoLocation.address = address;
                    iDoLocation.lat = amapLocation.getLatitude();
                    iDoLocation.lng = amapLocation.getLongitude();
                    iDoLocation.city = amapLocation.getCity();
                    iDoLocation.district = amapLocation.getDistrict();
                    iDoLocation.cityCode = amapLocation.getCityCode();
                    iDoLocation.province = amapLocation.getProvince();
                    iDoLocation.adCode = amapLocation.getAdCode();

                    IdoCache.saveMyLocation(iDoLocation);

                    orderAddressTv.setText(address);
                }
                map.moveToPoint(new LatLng(Double.valueOf(lat), Double.valueOf(lng)));
                getAroundUser(Double.valueOf(lat), Double.valueOf(lng));

                // When signed in, the stored account gets the new position and the server is told
                // the coordinates together with the app's version code. The reply is ignored.
                IdoAccount account = UserManager.getInstance().getMyAccount();

                if (account != null) {
                    account.lat = lat;
                    account.lng = lng;
                    account.address = address;
                    UserManager.getInstance().saveMyAccount(account);

                    int versionCode = AppUtil.getPackageInfo(this).versionCode;
                    Request request = OtherApi.updateLocationInfo(account.id, amapLocation.getLatitude(), amapLocation.getLongitude(), "" + versionCode, new Response.Listener<BaseResultBean>() {
                        @Override
                        public void onResponse(BaseResultBean response) {

                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {

                        }
                    });
                    startRequest(request);
                }
                // Forwarding the fix to the map's listener is what draws the my-location marker.
                mListener.onLocationChanged(amapLocation);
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
    public void onTouch(MotionEvent motionEvent) {
        // A down or move on the map forbids the scroll view from intercepting, so drags pan the
        // map instead of scrolling the page. An up hands scrolling back to the page.
        int action = motionEvent.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                listenedScrollView.requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_UP:
                listenedScrollView.requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_MOVE:
                listenedScrollView.requestDisallowInterceptTouchEvent(true);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Finishes every activity in the shared list, which includes this one because onCreate
        // added it.
        for (int i = 0; i < PublicWay.activityList.size(); i++) {
            if (null != PublicWay.activityList.get(i)) {
                PublicWay.activityList.get(i).finish();
            }
        }
        // Stops and releases the recorder, then deletes the clip file; each block swallows its own
        // exceptions so cleanup continues.
        try{
			mRecorder.stopRecording();
			mRecorder.stopPlaying();
			mRecorder.release();
		}catch (Exception e){
		}
		try{
			File file =new File(mRecorder.getRecorderPath());
			file.delete();
		}catch (Exception e){
		}
        // Clearing the shared photo list makes the next order screen start with no photos.
        Bimp.tempSelectBitmap.clear();
    }

    // 录音部分===================================================================================
    // 播放完成。
    @Override
    public void onPlayerCompletion() {
    }

    @Override
    public void onPlayerStop() {
    }

	/**
	 * 设置录音成功时，页面view的宽度自适应
	 * @param num
	 */
    @SuppressWarnings("deprecation")
	private void initVoiceView(int num){
		// The bubble width is the screen width times (seconds/100 + 0.1), with a floor of 16%. On
		// a 1080 px screen, 30 s gives 432 px, 60 s gives 756 px, and any clip under about 6 s
		// gets the 16% floor.
		DisplayMetrics metric = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(metric);
		double w = ((double)num/100);
		int wid;
		if(w+0.1 < 0.16){
			wid = (int)(metric.widthPixels * 0.16);
		}else{
			wid = (int)(metric.widthPixels * (w+0.1));
		}
    	LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        params.height = LinearLayout.LayoutParams.FILL_PARENT;
        params.width = wid;
        rl_voice.setLayoutParams(params);
    }
    
	/**
	 * 初始化录音时的View
	 */
	private void initVoiceData(){
		// The recording overlay and its seconds label are found directly rather than injected.
		mRecorderLayout = (LinearLayout) this.findViewById(R.id.recorder_layout);
		mShowTime = (TextView) this.findViewById(R.id.show_time_tv);
		mShowTime.setText("0");
		// 初始化录音类
		mRecorder = new RecorderAndPlayUtil();
		// 设置录音监听
		
		mRecorder.getRecorder().setHandle(new Handler() {
            // Messages from the recorder. Case 2 discards a clip shorter than one second, but only
            // after a click has set mIsSendVoice. Each negative code, labelled in its case
            // comment, resets the recording state, zeroes recordSeconds, and mostly shows a toast.
            public void handleMessage(Message msg) {
                switch (msg.what) {
                case 2:
        			if (mIsSendVoice) {
        				mIsSendVoice = false;

						// 少于一秒的不发
        				if (mIsLittleTime) {
        					// 删除录音
        					if (mRecorder.getRecorderPath() != null) {
        						File file = new File(mRecorder.getRecorderPath());
        						file.delete();
        					}
        					Toast.makeText(SendOrderActivity.this.getApplicationContext(),
        							"录音时间太短", Toast.LENGTH_SHORT).show();
        					recordSeconds = 0;
        				}
        			}
                    break;
                case -1:  //录音采样率不支持
                	initRecording();
                    recordSeconds = 0;
        			Toast.makeText(SendOrderActivity.this.getApplicationContext(),
					"采样率手机不支持", Toast.LENGTH_SHORT).show();	
                    break;
                case -2:  //创建音频文件出错
                	initRecording();
                    recordSeconds = 0;
        			Toast.makeText(SendOrderActivity.this.getApplicationContext(),
					"创建音频文件出错", Toast.LENGTH_SHORT).show();
                    break;
                case -3:  //初始化录音器出错
                	initRecording();
                    recordSeconds = 0;
        			Toast.makeText(SendOrderActivity.this.getApplicationContext(),
					"初始化录音器出错", Toast.LENGTH_SHORT).show();
                    break;
                case -4:  //录音的时候出错
                	initRecording();
            		recordSeconds = 0;
        			showToast("录音的时候出错");
                    break;
                case -5:  //编码出错
                	initRecording();
            		recordSeconds = 0;
        			Toast.makeText(SendOrderActivity.this.getApplicationContext(),
					"编码出错", Toast.LENGTH_SHORT).show();
                    break;
                case -6:  //文件写入出错
                	initRecording();
            		recordSeconds = 0;
        			Toast.makeText(SendOrderActivity.this.getApplicationContext(),
					"文件写入出错", Toast.LENGTH_SHORT).show();
                    break;
                case -7:
                	initRecording();
            		recordSeconds = 0;
        			break;
                }                
            }
        });

		
		rl_voice.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
                // Switches to the playing icon and schedules one timer that restores the icon
                // after recordSeconds seconds (12 s gives 12000 ms). While that timer exists,
                // further taps do not schedule another.
                img_voice.setBackgroundResource(R.drawable.listenok);
                if (timer == null) {
                    timer = new Timer();
                    myTimerTask(); // 播放时长结束后恢复图标
                    timer.schedule(task, recordSeconds*1000);
                }
				// Playback starts only when the player is idle, so a tap during playback does not
				// restart the clip.
				if(!mRecorder.mPlayer.isPlaying()){
					mRecorder.startPlaying(mRecorder.getRecorderPath());	
				}
			}
		});
		// Returns false in every case, so the view still handles the touch itself and the click
		// listener below fires after the release.
		rl_press_to_speak.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				Log.w("event","event"+event.getAction());
				// 按住开始录音=====================================================================
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					// A new recording is allowed only while no clip is kept, and never within one
					// second of the last start, which the non-null mDelayedThread signals.
					if(chooseflag){
						// 一秒内不重复开始录音
						if (mDelayedThread != null) {
                            return true;
                        }
						mDelayedThread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(1000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                } finally {
                                    mDelayedThread = null;
                                }
                            }
                        });
						mDelayedThread.start();
						
						mIsRecording = true;
						mIsLittleTime = true;

                        mTimerTask = new TimerTask() {
                            @Override
                            public void run() {
                                mIsLittleTime = false;
                                recordSecondsLeft--;

                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        mShowTime.setText(60 - recordSecondsLeft + "s");
                                        // Warnings are shown on even values in the last 20
                                        // seconds: 20, 18, down to 2.
                                        if (recordSecondsLeft < 21 && recordSecondsLeft != 0) {
                                            if (recordSecondsLeft % 2 == 0) {
                                                String message = "还剩" + recordSecondsLeft + "秒录音结束";
                                                showToast(message);
                                            }
                                        }
                                    }
                                });

                                // At zero, the clip is kept at its full 60 s, the bubble is shown,
                                // and initRecording stops the recorder. That also clears
                                // mIsRecording, so the later release does nothing.
                                if (recordSecondsLeft == 0) {
                                    mIsSendVoice = true;
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(getApplicationContext(),
                                                    "时间到，录音结束。", Toast.LENGTH_SHORT).show();
                                            ll_voice.setVisibility(View.VISIBLE);
                                            showvoicetime.setText(60 - recordSecondsLeft + "s");
                                            chooseflag = false;
                                            recordSeconds = 60 - recordSecondsLeft;
                                            initVoiceView(60 - recordSecondsLeft);
                                            initRecording();
                                        }
                                    });
                                }
                                if (recordSecondsLeft < 0) {
                                    mTimer.cancel();
                                    mTimerTask.cancel();
                                }
                            }
                        };

                        mRecorder.startRecording();
                        mTimer = new Timer(true);
                        // Daemon timer with a one-second delay and period, so tick n arrives about
                        // n seconds after the press.
                        mTimer.schedule(mTimerTask,1000, 1000);

                        mRecorderLayout.setVisibility(View.VISIBLE);
					}else{
						showToast("请先删除录音后，再进行该操作。");
					}
				}
				// 松开手指结束录音===============================================================
				else if (event.getAction() == MotionEvent.ACTION_UP) {
					if(chooseflag == true){
						// A short press only resets. A longer one keeps the clip with length 60
						// minus the countdown (48 left gives 12 s) and blocks further recording
						// until closeVoice.
						if(mIsRecording){
							if (mIsLittleTime) {
							} else {
								//录音成功
		                        ll_voice.setVisibility(View.VISIBLE);
		            			showvoicetime.setText(60 - recordSecondsLeft + "s");
		            			initVoiceView(60 - recordSecondsLeft);
								Toast.makeText(SendOrderActivity.this, "录音成功",
										Toast.LENGTH_SHORT).show();
								chooseflag = false;
								recordSeconds = 60 - recordSecondsLeft;
							}
							initRecording();
						}
					}
				}
				// 取消录音=======================================================================
				else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
					// A cancelled gesture throws the clip away, deleting its file and zeroing the
					// length.
					try {
						if (mIsRecording) {
							showToast("录音取消");
							initRecording();
							recordSeconds = 0;
							File file =new File(mRecorder.getRecorderPath());  
							file.delete(); 
                        }
					} catch (Exception e) {
					}
				}
				return false;
			}
		});
		
		rl_press_to_speak.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The clip-length check in case 2 of the recorder handler acts only once this flag
				// is set.
				mIsSendVoice = true;
			}
		});
	}
	
	private void initRecording() {
		try {
			// The countdown is reset before the calls that can throw, so the next recording starts
			// at 60 even if cancelling the timers fails.
			recordSecondsLeft = 60;
			mTimer.cancel();
			mTimerTask.cancel();
			mRecorder.stopRecording();
			mRecorderLayout.setVisibility(View.GONE);
			mShowTime.setText("0");
			mIsRecording = false;
		} catch (Exception e) {
		}
	}
	/**
     * scrollview的监听
     */
    private void scrollviewListener() {
        // All scroll callbacks are empty, so registering this listener changes nothing in how the
        // page scrolls.
        listenedScrollView.setOnScrollListener(new ListenedScrollView.OnScrollListener() {

            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {

            }

            @Override
            public void onScrollStateChanged(ListenedScrollView v, int scrollState) {
            }

            @Override
            public void onBottomArrived() {
            }
        });
    }

    private void myTimerTask() {
        // Must be called before timer.schedule, which uses this task. The task restores the idle
        // icon on the main thread and nulls timer so the next tap can schedule again.
        task = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        img_voice.setBackgroundResource(R.drawable.voice_laba_un);
                        timer.cancel();
                        timer = null;
                    }
                });
            }
        };
    }
    @SuppressLint("HandlerLeak")
   public class GridAdapter extends BaseAdapter {
       private LayoutInflater inflater;
       private boolean shape;

       public boolean isShape() {
          return shape;
       }

       public void setShape(boolean shape) {
          this.shape = shape;
       }
       
       private int selectedPosition = -1;

       public GridAdapter(Context context) {
          inflater = LayoutInflater.from(context);
       }

       public void update() {
          loading();
       }

       @Override
       public int getCount() {
          return (Bimp.tempSelectBitmap.size());
       }

       @Override
       public Object getItem(int position) {
          return null;
       }

       @Override
       public long getItemId(int position) {
          return 0;
       }

       public void setSelectedPosition(int position) {
          selectedPosition = position;
       }

       public int getSelectedPosition() {
          return selectedPosition;
       }

       @Override
       public View getView(int position, View convertView, ViewGroup parent) {
          ViewHolder holder = null;
          // Recycled cells keep their ViewHolder in the tag, so the image view is found only once
          // per inflated cell.
          if (convertView == null) {
             convertView = inflater.inflate(R.layout.item_published_grida,
                   parent, false);
             holder = new ViewHolder();
             holder.image = (ImageView) convertView
                   .findViewById(R.id.item_grida_image);
             
                convertView.setTag(holder);
          } else {
             holder = (ViewHolder) convertView.getTag();
          }
          if(position ==Bimp.tempSelectBitmap.size()){
              holder.image.setImageBitmap(BitmapFactory.decodeResource(
                      getResources(), R.drawable.icon_addpic_unfocused));
              if(position == 6){
                  holder.image.setVisibility(View.GONE);
              }
          } else {
              // Shows the in-memory bitmap stored in the photo item at this position.
              holder.image.setImageBitmap(Bimp.tempSelectBitmap.get(position).getBitmap());
          }
          
          return convertView;
       }
       

       public class ViewHolder {
          public ImageView image;
       }
       
       Handler handler = new Handler() {
          public void handleMessage(Message msg) {
             switch (msg.what) {
             case 1:
                // Message 1 refreshes the activity's adapter from the main thread.
                adapter.notifyDataSetChanged();
                break;
             }
             super.handleMessage(msg);
          }
       };

       /**
        * Background loop that raises Bimp.max one step at a time until it equals the list size,
        * posting a refresh after each step and once more at the end. With max 2 and 4 photos,
        * three refreshes are posted.
        */
       public void loading() {
          new Thread(new Runnable() {
             @Override
             public void run() {
                while (true) {
                   if (Bimp.max == Bimp.tempSelectBitmap.size()) {
                      Message message = new Message();
                      message.what = 1;
                      handler.sendMessage(message);
                      break;
                   } else {
                      Bimp.max += 1;
                      Message message = new Message();
                      message.what = 1;
                      handler.sendMessage(message);
                   }
                }
             }
          }).start();
       }
    }

    
}
