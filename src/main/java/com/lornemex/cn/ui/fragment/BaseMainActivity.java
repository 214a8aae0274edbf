/*
 * Hosts the app's main screen: a bottom tab bar that swaps fragments into R.id.content and
 * switches between two modes, send (TYPE_SEND) and receive (TYPE_RECEIVE), held in INDEX. onCreate
 * reads the saved mode from IdoCache, starts the order and location services, binds the views and
 * shows tab 0. Clicks go through onClick to setTabSelection, which resets every tab with
 * clearSelection, picks the fragment for the current mode and commits one transaction. The switch
 * button runs a rotation whose end flips INDEX and reopens tab 0 with slide animations. Choosing
 * tab 0 also writes the mode to IdoCache and to the server through setUserStatus.
 */
package com.lornemex.cn.ui.fragment;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.lornemex.cn.R;
import com.lornemex.cn.api.UserApi;
import com.lornemex.cn.base.IdoBaseActivity;
import com.lornemex.cn.bean.IdoAccount;
import com.lornemex.cn.bean.PushBean;
import com.lornemex.cn.bean.response.BaseResultBean;
import com.lornemex.cn.config.IdoCache;
import com.lornemex.cn.config.UserManager;
import com.lornemex.cn.service.LocationService;
import com.lornemex.cn.service.OrderService;
import com.lornemex.cn.ui.AccountActivity1;
import com.lornemex.cn.ui.LoginActivity;
import com.lornemex.cn.ui.ReceiveOrderFrgNew;
import com.lornemex.cn.ui.SendOrderFrgNew;
import com.lornemex.cn.update.UpdateHelper;
import com.lornemex.cn.update.listener.OnUpdateListener;
import com.lornemex.cn.update.pojo.UpdateInfo;
import com.lornemex.cn.view.rotate.RotateAnimation;
import com.litesuits.android.log.Log;
import com.umeng.analytics.MobclickAgent;

/**
 * 底部导航栏主界面
 */
public class BaseMainActivity extends IdoBaseActivity implements View.OnClickListener , RotateAnimation.InterpolatedTimeListener {
	/** 抢单 */
	public static final int TYPE_RECEIVE = 2;
	/** 派单 */
	public static final int TYPE_SEND = 1;
	/**
	 * Bottom-tab containers; in receive mode, tab 0 hides all four of them and shows fujin and
	 * yiqiang in their place.
	 */
	private View oneLayout;

	private View twoLayout;

	/**
	 * 抢单与派单切换按钮
	 */
	private View qiehuanLayout;

	private View threeLayout;

	private View settingLayout;

	private ImageView oneImage;

	private ImageView twoImage;

	private ImageView threeImage;

	private ImageView settingImage;

	private TextView oneText;

	private TextView twoText;

	private TextView threeText;

	private TextView settingText;
	/**
	 * Label on the switch button; its text and background show the current mode, and it is the
	 * view the 300 ms switch rotation spins.
	 */
	private TextView qiehuan_text;
	/**
	 * 用于展示派单
	 */
	private SendOrderFragment1 paidanFragment;

	private RelativeLayout tab;
	
	/**
	 * 用于展示抢单
	 */
	private ReceiveOrderFrgNew doingReceiveOrderFragment;

	/**
	 * 用于展示派单
	 */
	private SendOrderFrgNew doingSendOrderFragment;
	
	/**
	 * Like the other fragment fields, this is created on first use in setTabSelection and reused
	 * afterwards, so each tab keeps one instance for the activity's life.
	 */
	private MyCommentRecordFragment1 myCommentRecordFragment;

	/**
	 * 用于展示账户界面
	 */
	private AccountActivity1 accountActivity;

	/**
	 * Request code checked in onActivityResult; a RESULT_OK reply for it jumps to tab 1.
	 */
	public static final int REQUEST_SEND_ORDER = 101;
	
	/**
	 * Current mode, TYPE_SEND (1) or TYPE_RECEIVE (2); the branches in setTabSelection and
	 * clearSelection test it, and onCreate loads it from IdoCache.
	 */
	private int INDEX;
	
	private TextView oneText_q;
	private TextView twoText_q;
	private ImageView oneImage_q;
	private ImageView twoImage_q;
	/**
	 * Receive-mode tab pair that replaces the four bottom tabs; their clicks switch between tabs 0
	 * and 1 without a login check.
	 */
	private RelativeLayout fujin;
	private RelativeLayout yiqiang;

	private NearbyOrderFragment nearbyFragment;
	/**
	 * Set only at the end of the switch rotation. The next tab-0 selection uses it to add slide
	 * animations and a back-stack entry, then clears it, so ordinary tab clicks stay unanimated.
	 */
	private boolean addAnimation;

	//推送通知栏样式
	private void setStyleBasic(Context context) {
		// Builds the notification style JPush applies to pushes that select builder id 1.
		BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(
				context);
		builder.statusBarDrawable=R.drawable.logo;
		builder.notificationFlags = Notification.FLAG_AUTO_CANCEL; // 设置为自动消失
		builder.notificationDefaults = Notification.DEFAULT_VIBRATE; // 设置为震动
		// Registered under id 1, so those pushes get the logo icon, are removed when tapped and
		// vibrate.
		JPushInterface.setPushNotificationBuilder(1, builder);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because window features are fixed once content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.fragment_tab);
		setStyleBasic(this);
		// Static handle to the live activity, replaced by each new onCreate.
		instance = this;
		// Stored in a static field so the Intent used to start OrderService stays reachable
		// outside this instance.
		service=new Intent(this,OrderService.class);
		startService(service);
		startService(new Intent(this, LocationService.class));
		Log.e("状态=------------------",""+IdoCache.getTYPE());
		// INDEX must be loaded before setTabSelection(0), since that call picks the send or
		// receive layout from it and then writes it back to IdoCache.
		INDEX = IdoCache.getTYPE();
		// Assigned before setTabSelection, which opens its transaction on this manager.
		fragmentManager = getSupportFragmentManager();
		initViews();
		setTabSelection(0);
		upint=0;
		checkUpdate();
	}
	UpdateInfo infoN;
	private void checkUpdate() {
		// Update check; onFinishCheck stores the result in infoN so the download callback can read
		// its status.
		UpdateHelper helper = new UpdateHelper.Builder(this).checkUrl("https://api.update.example/?action=getapk").isHintNewVersion(true).isAutoInstall(true).build(0);
		helper.check(new OnUpdateListener() {
			@Override
			public void onStartCheck() {
			}
			@Override
			public void onFinishCheck(UpdateInfo info) {//当检查更新结束时回调该方法，info为更新信息类
				infoN = info;
			}
			@Override
			public void onStartDownload() {
			}
			@Override
			public void onDownloading(int progress) {
			}
			@Override
			public void onFinshDownload() {
				Log.w("3","3");
				// A status of "1" closes the activity once the download finishes; any other status
				// leaves it running.
				if (infoN.getStatus().equals("1")) {
					finish();
				}
			}
		});
	}
	/**
	 * 初始化所有的控件
	 */
	private void initViews() {
		oneLayout = findViewById(R.id.one_layout);
		twoLayout = findViewById(R.id.two_layout);
		qiehuanLayout = findViewById(R.id.qiehuan_layout);
		threeLayout = findViewById(R.id.three_layout);
		settingLayout = findViewById(R.id.setting_layout);
		oneImage = (ImageView) findViewById(R.id.one_image);
		twoImage = (ImageView) findViewById(R.id.two_image);
		threeImage = (ImageView) findViewById(R.id.three_image);
		settingImage = (ImageView) findViewById(R.id.setting_image);
		qiehuan_text = (TextView) findViewById(R.id.qiehuan_text);
		oneText = (TextView) findViewById(R.id.one_text);
		twoText = (TextView) findViewById(R.id.two_text);
		threeText = (TextView) findViewById(R.id.three_text);
		settingText = (TextView) findViewById(R.id.setting_text);
		tab = (RelativeLayout) findViewById(R.id.tab);
		oneText_q = (TextView) findViewById(R.id.one_text_q);
		twoText_q = (TextView) findViewById(R.id.two_text_q);
		oneImage_q=(ImageView) findViewById(R.id.one_image_q);
		twoImage_q=(ImageView) findViewById(R.id.two_image_q);
		fujin = (RelativeLayout) findViewById(R.id.fujin);
		yiqiang = (RelativeLayout) findViewById(R.id.yiqiang);
		fujin.setOnClickListener(this);
		yiqiang.setOnClickListener(this);
		oneLayout.setOnClickListener(this);
		twoLayout.setOnClickListener(this);
		threeLayout.setOnClickListener(this);
		settingLayout.setOnClickListener(this);
		qiehuanLayout.setOnClickListener(this);
		qiehuan_text.setOnClickListener(this);
		// The tab bar is registered too, but onClick has no case for its id, so its clicks fall to
		// default and do nothing.
		tab.setOnClickListener(this);
	}

	@Override
	public void onActivityReenter(int resultCode, Intent data) {
		Log.e("", "---BaseActivity-------onActivityReenter-----------------");
		super.onActivityReenter(resultCode, data);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fujin:
			setTabSelection(0);
			oneText_q.setText("附近订单");
			oneText_q.setTextColor(getResources().getColor(R.color.maincolor));
			oneImage_q.setImageResource(R.drawable.main_nearby_selected);
			twoText_q.setText("已抢订单");
			twoText_q.setTextColor(Color.parseColor("#858585"));
			twoImage_q.setImageResource(R.drawable.main_yiqiang_disable);
			break;
		// yiqiang is highlighted after setTabSelection(1) because clearSelection, run inside that
		// call, resets receive mode to fujin highlighted; reversing the order would leave fujin
		// lit.
		case R.id.yiqiang:
			setTabSelection(1);
			twoImage_q.setImageResource(R.drawable.main_yiqiang_selected);
			twoText_q.setText("已抢订单");
			twoText_q.setTextColor(getResources().getColor(R.color.maincolor));
			oneText_q.setText("附近订单");
			oneText_q.setTextColor(Color.parseColor("#858585"));
			oneImage_q.setImageResource(R.drawable.main_nearby_disable);
			break;
		// Each bottom tab and the switch button need a logged-in user. Otherwise a toast is shown
		// and LoginActivity is opened, and the current tab stays unchanged.
		case R.id.one_layout:
			if (UserManager.getInstance().isLogin()) {
				setTabSelection(0);
			}else{
				showToast("请先登录");
				Intent intent =new Intent(this, LoginActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.two_layout:
			if (UserManager.getInstance().isLogin()) {
				setTabSelection(1);
			}else{
				showToast("请先登录");
				Intent intent =new Intent(this, LoginActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.three_layout:
			if (UserManager.getInstance().isLogin()) {
				setTabSelection(3);
			}else{
				showToast("请先登录");
				Intent intent =new Intent(this, LoginActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.setting_layout:
			if (UserManager.getInstance().isLogin()) {
				setTabSelection(4);
			}else{
				showToast("请先登录");
				Intent intent =new Intent(this, LoginActivity.class);
				startActivity(intent);
			}
			break;
		// Both the switch container and its label map to index 2, which only starts the
		// mode-switch rotation.
		case R.id.qiehuan_layout:
		case R.id.qiehuan_text:
			if (UserManager.getInstance().isLogin()) {
				setTabSelection(2);
			}else{
				showToast("请先登录");
				Intent intent =new Intent(this, LoginActivity.class);
				startActivity(intent);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Log.e("","--------onNewIntent--------");
		// setIntent replaces the stored Intent, so getIntent in initDataFromPush reads the extras
		// of this newer launch rather than the first one.
		setIntent(intent);
		initDataFromPush();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful return for REQUEST_SEND_ORDER acts; cancels and other codes leave the
		// tab as it is.
		if (resultCode == RESULT_OK) {
			if (requestCode == REQUEST_SEND_ORDER) {
				BaseMainActivity.this.setTabSelection(1);
			}
		}
	}

	/**
	 * 处理推送带过来的数据
	 */
	private void initDataFromPush() {
		if (getIntent() != null) {
			// Reads the PushBean that gotoMainActivity put under "pushdata"; it is null when the
			// Intent has no such extra, and it is passed to operatePushData either way.
			PushBean pushBean = (PushBean) getIntent().getSerializableExtra("pushdata");
			operatePushData(pushBean);
		}
	}

	/**
	 * Plain launch with no push data and no flags.
	 */
	public static void gotoMainActivity(Context ctx) {
		Intent intent = new Intent(ctx, BaseMainActivity.class);
		ctx.startActivity(intent);
	}

	public static void gotoMainActivity(Context ctx, PushBean pushBean) {
		// With no saved account the user goes to LoginActivity instead; otherwise the main screen
		// opens with the push attached.
		IdoAccount account = UserManager.getInstance().getMyAccount();
		if (account == null) {
			Intent intent = new Intent(ctx, LoginActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			ctx.startActivity(intent);
		} else {
			Intent intent = new Intent(ctx, BaseMainActivity.class);
			// An isDo of "1" maps to extra type 2 (TYPE_RECEIVE), and anything else maps to 1
			// (TYPE_SEND).
			if(account.isDo.equals("1")){
				intent.putExtra("type", 2);
			}else{
				intent.putExtra("type", 1);
			}
			// NEW_TASK lets this start from a Context that is not an activity; CLEAR_TOP removes
			// activities stacked above an existing instance.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("pushdata", pushBean);
			ctx.startActivity(intent);
		}
	}

	public static Intent service;
	public static BaseMainActivity instance;
	public int upint;
	private FragmentManager fragmentManager;
	
	/**
	 * Index 0 and 1 are the first two tabs of the current mode, 2 starts the mode switch, 3 shows
	 * the comment record and 4 the account screen. Every case except 2 replaces R.id.content with
	 * a cached fragment, and other values commit an empty transaction.
	 */
	private void setTabSelection(int index) {
		// Resets all tab icons and colours first, so only the tab chosen below stays highlighted.
		clearSelection();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		switch (index) {
		case 0:
			oneText.setTextColor(getResources().getColor(R.color.maincolor));
			// Receive mode swaps the bottom bar for fujin and yiqiang, records status 1 with the
			// server and cache, and shows the nearby-orders fragment. Send mode keeps the bottom
			// tabs and reports status 0.
			if (TYPE_RECEIVE == INDEX) {
				fujin.setVisibility(View.VISIBLE);
				yiqiang.setVisibility(View.VISIBLE);
				oneLayout.setVisibility(View.GONE);
				twoLayout.setVisibility(View.GONE);
				threeLayout.setVisibility(View.GONE);
				settingLayout.setVisibility(View.GONE);
				oneText.setText("附近订单");
				twoText.setText("已抢订单");
				threeText.setText("主公评价");
				qiehuan_text.setText("抢");
				qiehuan_text.setBackgroundResource(R.drawable.qiehuan_qiang);
				setUserStatus(1);
				IdoCache.setTYPE(TYPE_RECEIVE);
				// Both branches replace with the same cached instance; the null check only decides
				// whether to create it first.
				if (nearbyFragment==null) {
					nearbyFragment = new NearbyOrderFragment();
					// After a mode switch, the entry slides in with custom enter, exit and pop
					// animations, and the replace is put on the back stack.
					if (addAnimation) {
						transaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_left_out, R.anim.push_right_in, R.anim.push_right_out);
						transaction.addToBackStack(null);
					}
					transaction.replace(R.id.content, nearbyFragment);
				}else{
					if (addAnimation) {
						transaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_left_out, R.anim.push_right_in, R.anim.push_right_out);
						transaction.addToBackStack(null);
					}
					transaction.replace(R.id.content, nearbyFragment);
				}
			}else{
				oneImage.setSelected(true);
				oneImage.setImageResource(R.drawable.main_bottom_send);
				oneText.setText("呼叫大侠");
				twoText.setText("派出订单");
				threeText.setText("大侠评价");
				qiehuan_text.setText("派");
				qiehuan_text.setBackgroundResource(R.drawable.qiehuan_pai);
				setUserStatus(0);
				IdoCache.setTYPE(TYPE_SEND);
				if (paidanFragment==null) {
					paidanFragment = new SendOrderFragment1();
					if (addAnimation) {
						transaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_left_out, R.anim.push_right_in, R.anim.push_right_out);
						transaction.addToBackStack(null);
					}
					transaction.replace(R.id.content, paidanFragment);
				}else{
					if (addAnimation) {
						transaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_left_out, R.anim.push_right_in, R.anim.push_right_out);
						transaction.addToBackStack(null);
					}
					transaction.replace(R.id.content, paidanFragment);
				}
			}
			// Cleared after either mode branch, so only the first tab-0 selection after a switch
			// is animated.
			addAnimation = false;
			break;
		case 1:
			twoText.setTextColor(getResources().getColor(R.color.maincolor));
			
			// Case 1 puts every replace on the back stack, unlike case 0 when no switch is
			// pending.
			if (TYPE_RECEIVE == INDEX) {
				twoText.setText("已抢订单");
				qiehuan_text.setText("抢");
				if (doingReceiveOrderFragment == null) {
					doingReceiveOrderFragment = new ReceiveOrderFrgNew();
					transaction.addToBackStack(null);
					transaction.replace(R.id.content, doingReceiveOrderFragment);
				} else {
					transaction.addToBackStack(null);
					transaction.replace(R.id.content, doingReceiveOrderFragment);
				}
			}else{
				twoImage.setSelected(true);
				twoImage.setImageResource(R.drawable.main_bottom_paichu);
				twoText.setText("派出订单");
				qiehuan_text.setText("派");
				if (doingSendOrderFragment == null) {
					doingSendOrderFragment = new SendOrderFrgNew();
					transaction.addToBackStack(null);
					transaction.replace(R.id.content, doingSendOrderFragment);
				} else {
					transaction.addToBackStack(null);
					transaction.replace(R.id.content, doingSendOrderFragment);
				}
			}
			
			break;
			// Index 2 only starts the rotation; its end handler calls setTabSelection(0) again, so
			// the transaction committed here stays empty.
			case 2:
				startChangeStatusAnimtaion();
				break;
		// Cases 3 and 4 show the same fragment in both modes; only the tab-3 label differs by
		// mode.
		case 3:
			threeImage.setSelected(true);
			threeImage.setImageResource(R.drawable.main_bottom_guzhu);
			threeText.setTextColor(getResources().getColor(R.color.maincolor));
			if (TYPE_RECEIVE == INDEX) {
				threeText.setText("主公评价");
			}else{
				threeText.setText("大侠评价");
			}
			if (myCommentRecordFragment == null) {
				myCommentRecordFragment = new MyCommentRecordFragment1();
				transaction.addToBackStack(null);
				transaction.replace(R.id.content, myCommentRecordFragment);
			} else {
				transaction.addToBackStack(null);
				transaction.replace(R.id.content, myCommentRecordFragment);
			}
			break;
		case 4:
			settingImage.setSelected(true);
			settingImage.setImageResource(R.drawable.main_bottom_account);
			settingText.setTextColor(getResources().getColor(R.color.maincolor));
			if (accountActivity == null) {
				accountActivity = new AccountActivity1();
				transaction.addToBackStack(null);
				transaction.replace(R.id.content, accountActivity);
			} else {
				transaction.addToBackStack(null);
				transaction.replace(R.id.content, accountActivity);
			}
			break;
		default:
			break;
		}
		// One commit per call, including the empty transaction for index 2 or an unknown index.
		transaction.commit();
	}

	/**
	 * 切换抢单与派单状态
	 */
	private void startChangeStatusAnimtaion() {
		// A full turn from 0 to 360 degrees around the centre of the label, linear over 300 ms.
		an = new android.view.animation.RotateAnimation(0, 360,Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		an.setInterpolator(new LinearInterpolator());
		// Keeps the final frame after the animation ends; since 360 degrees equals 0, the label
		// ends upright.
		an.setFillAfter(true);
		an.setDuration(300);
		an.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				// The visibility swap and the INDEX flip run only when the spin ends. Example:
				// from TYPE_SEND (1), the bar changes to fujin and yiqiang, INDEX becomes 2, and
				// setTabSelection(0) then saves 2 to IdoCache and reports status 1.
				if (INDEX == TYPE_SEND) {
					fujin.setVisibility(View.VISIBLE);
					yiqiang.setVisibility(View.VISIBLE);
					oneLayout.setVisibility(View.GONE);
					twoLayout.setVisibility(View.GONE);
					threeLayout.setVisibility(View.GONE);
					settingLayout.setVisibility(View.GONE);
					INDEX = TYPE_RECEIVE;
				}else{
					fujin.setVisibility(View.GONE);
					yiqiang.setVisibility(View.GONE);
					oneLayout.setVisibility(View.VISIBLE);
					twoLayout.setVisibility(View.VISIBLE);
					threeLayout.setVisibility(View.VISIBLE);
					settingLayout.setVisibility(View.VISIBLE);
					INDEX = TYPE_SEND;
				}
				addAnimation = true;
				setTabSelection(0);
			}
		});
		qiehuan_text.startAnimation(an);
	}
	
	/**
	 * 切换抢单与派单状态
	 */
	private void startChangeStatusAnimtaionnew() {
		// Same rotation as startChangeStatusAnimtaion, but the end handler only flips INDEX before
		// reopening tab 0 and changes no tab visibility itself.
		an = new android.view.animation.RotateAnimation(0, 360,Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		an.setInterpolator(new LinearInterpolator());
		an.setFillAfter(true);
		an.setDuration(300);
		an.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				if (INDEX == TYPE_SEND) {
					INDEX = TYPE_RECEIVE;
				}else{
					INDEX = TYPE_SEND;
				}
				addAnimation = true;
				setTabSelection(0);
				
			}
		});
		qiehuan_text.startAnimation(an);
	}
	private boolean enableRefresh;
	/**
	 * Flips the mode at once, saves it to IdoCache and rotates the whole tab bar about its centre,
	 * with the boolean passed to RotateAnimation chosen by the new mode. It calls neither
	 * setTabSelection nor setUserStatus.
	 */
	private void startChangeStatusAnimtaion2() {
		enableRefresh = true;
		// Centre of the tab bar; a bar 720 px wide and 100 px tall gives cX 360 and cY 50.
		float cX = tab.getWidth() / 2.0f;  
		float cY = tab.getHeight() / 2.0f;
		RotateAnimation rotateAnim;
		if (INDEX == TYPE_SEND) {
			INDEX = TYPE_RECEIVE;
			IdoCache.setTYPE(INDEX);
			rotateAnim = new RotateAnimation(cX, cY, true);
		}else{
			INDEX = TYPE_SEND;
			IdoCache.setTYPE(INDEX);
			rotateAnim = new RotateAnimation(cX, cY, false);
		}
		if (rotateAnim != null) {
			rotateAnim.setInterpolatedTimeListener(this);
			rotateAnim.setFillAfter(true);
			tab.startAnimation(rotateAnim);
		}
	}
	/**
	 * RotateAnimation callback for each animation step; nothing is done per step here.
	 */
	@Override
	public void interpolatedTime(float interpolatedTime) {
	}
	/**
	 * Greys every tab. In send mode it resets the first two bottom tabs; otherwise it also
	 * restores the fujin/yiqiang pair with fujin highlighted and uses the paichu icon for tab two.
	 * Tabs 3 and 4 are reset in both modes.
	 */
	private void clearSelection() {
		if (TYPE_SEND == INDEX) {
			oneImage.setImageResource(R.drawable.main_send_disable);
			oneText.setTextColor(Color.parseColor("#858585"));
			twoImage.setImageResource(R.drawable.main_yiqiang_disable);
			twoText.setTextColor(Color.parseColor("#858585"));
		}else{
			oneText_q.setText("附近订单");
			oneText_q.setTextColor(getResources().getColor(R.color.maincolor));
			oneImage_q.setImageResource(R.drawable.main_nearby_selected);
			twoText_q.setText("已抢订单");
			twoText_q.setTextColor(Color.parseColor("#858585"));
			twoImage_q.setImageResource(R.drawable.main_yiqiang_disable);
			oneImage.setImageResource(R.drawable.main_send_disable);
			oneText.setTextColor(Color.parseColor("#858585"));
			twoImage.setImageResource(R.drawable.main_paichu_disable);
			twoText.setTextColor(Color.parseColor("#858585"));
		}
		threeImage.setImageResource(R.drawable.main_guzhu_disable);
		threeText.setTextColor(Color.parseColor("#858585"));
		settingImage.setImageResource(R.drawable.main_account_disable);
		settingText.setTextColor(Color.parseColor("#858585"));
	}

	/**
	 * Shared by the switch animations and replaced on each switch.
	 */
	android.view.animation.RotateAnimation an;
	/**
	 * isDo 0 stores "0" in the account and any other value stores "1". The account is saved
	 * locally before the request is sent, so the local value changes whatever the server replies;
	 * nothing happens when mAccount is null.
	 */
	private void setUserStatus(int isDo) {
		if(mAccount != null){
			if(isDo == 0){
				mAccount.isDo="0";
			}else{
				mAccount.isDo="1";
			}
			UserManager.getInstance().saveMyAccount(mAccount);
			// Sends the account id and the status as a string; both the success and error
			// callbacks take no action, so the outcome is not shown to the user.
			Request request = UserApi.buildSetUserStatusRequest(mAccount.id,""+isDo,new Response.Listener<BaseResultBean>() {
				@Override
				public void onResponse(BaseResultBean response) {
					if (response.status == 1) {
						// 切换状态成功
					}
				}
			}, new Response.ErrorListener() {
				
				@Override
				public void onErrorResponse(VolleyError error) {
				}
			});
			startRequest(request);
		}
	}
	
	/**
	 * Time of the last Back press that showed the exit hint; it starts at 0, so the first press
	 * always shows the hint.
	 */
	long time;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
			boolean isConsumed = false;// 事件结果是否被消耗
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				// 两秒内再按一次返回键才退出
				if (System.currentTimeMillis() - time > 2000) {
					showToast("再按一次退出");
					// Example: a press at 10,000 ms shows the hint. A press at 11,500 ms comes
					// 1,500 ms later and finishes the activity, while a press at 12,500 ms would
					// show the hint again and restart the window.
					time = System.currentTimeMillis();
				}else{
					finish();
				}
				// Back is always marked as consumed and is never passed to the superclass.
				isConsumed = true;
			} else {// 不是返回键,交给父类处理
				isConsumed = super.onKeyDown(keyCode, event);
			}       
			return isConsumed;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Umeng analytics session tracking; onResume and onPause are paired so each visible period
		// is counted.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
