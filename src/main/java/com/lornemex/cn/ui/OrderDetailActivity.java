/*
 * Shows one order's detail screen for whichever side the signed-in account plays, and drives that
 * order's actions from it. An order arrives either as a serialized Order extra or as an id plus a
 * type string. initData draws what it already has, then getOrderDetailFromServer fetches the
 * current order; on success it stores it in mOrderData and calls setViewData and setVoiceView.
 * setViewData picks the sender or receiver layout from getOrderType and the numeric
 * orderRealStatus, and starts CountDownTimers for deadlines. Clicks route through the same two
 * roles to OrderApi requests or to the pay, judge and complaint screens, and each successful
 * action broadcasts ACTION_OPEARATE_ORDER with this order's id, which this screen's own
 * RefreshReceiver also receives, so it refetches after every change.
 */
package com.lornemex.cn.ui;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.bingoogolapple.titlebar.BGATitlebar;

import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.error.AuthFailureError;
import com.android.volley.error.VolleyError;
import com.android.volley.error.VolleyErrorHelper;
import com.android.volley.request.StringRequest;
import com.android.volley.ui.NetworkImageView;
import com.google.gson.Gson;
import com.hwcx.core.utils.AgileVolley;
import com.hwcx.core.utils.LogcatHelper;
import com.hwcx.core.widget.DynamicBox;
import com.lornemex.cn.R;
import com.lornemex.cn.api.OrderApi;
import com.lornemex.cn.base.BaseMapActivity;
import com.lornemex.cn.bean.IDoLocation;
import com.lornemex.cn.bean.IdoAccount;
import com.lornemex.cn.bean.Member;
import com.lornemex.cn.bean.Order;
import com.lornemex.cn.bean.StateMessage;
import com.lornemex.cn.bean.event.LocationChangeEvent;
import com.lornemex.cn.bean.response.BaseResultBean;
import com.lornemex.cn.config.IdoCache;
import com.lornemex.cn.config.IdoLocationManager;
import com.lornemex.cn.config.UserManager;
import com.lornemex.cn.utils.CommonUtils;
import com.lornemex.cn.utils.DatesUtils;
import com.lornemex.cn.utils.DialogTool;
import com.lornemex.cn.utils.Player;
import com.lornemex.cn.utils.Res;
import com.lornemex.cn.view.ExpandableTextView;
import com.lornemex.cn.view.IdoMapView;
import com.litesuits.common.utils.DisplayUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderDetailActivity extends BaseMapActivity {

    /**
     * Points at the live screen from onCreate until onDestroy sets it back to null, so any reader
     * must expect null; a newer instance replaces the reference held for an older one.
     */
    public static OrderDetailActivity instance;

    /**
     * Action used both to announce order changes and, through RefreshReceiver, to refresh this
     * screen; listeners find the order in the "orderid" extra, which sendRefreshListBroatCast
     * leaves out.
     */
    public static final String ACTION_OPEARATE_ORDER = "ido_action_opearate_order";

    /**
     * Results of getOrderType: DETAIL_SEND when the signed-in account published the order,
     * DETAIL_RECEIVE for every other viewer.
     */
    public static final int DETAIL_SEND = 0x01;//主公
    public static final int DETAIL_RECEIVE = 0x02;//大侠

    private LogcatHelper loghelper;
    /**
     * Shared progress dialog shown while img1 loads the whole image list; sendOrderAginAsk builds
     * its own dialog instead.
     */
    ProgressDialog progressDialog;
    @InjectView(R.id.title_bar)
    BGATitlebar titleBar;
    @InjectView(R.id.contentLl)
    LinearLayout contentLl;
    @InjectView(R.id.rl_imglist)
    RelativeLayout rl_imglist;
    /*
    * 多状态布局,一般用来处理状态如 loading,空布局，或其他自定义布局
    */
    private DynamicBox dynamicBox;

    @InjectView(R.id.headIv)
    NetworkImageView headIv;
    @InjectView(R.id.nameTv)
    TextView nameTv;
    @InjectView(R.id.sexIv)
    ImageView sexIv;
    @InjectView(R.id.hasSendCountTv)
    TextView hasSendCountTv;
    @InjectView(R.id.phoneIv)
    ImageView phoneIv;
    @InjectView(R.id.vipOrderIv)
    ImageView vipOrderIv;
    @InjectView(R.id.xsMoneyTv)
    TextView xsMoneyTv;
    @InjectView(R.id.taskTimeTv)
    TextView taskTimeTv;
    @InjectView(R.id.taskAddressTv)
    TextView taskAddressTv;
    @InjectView(R.id.orderNumTv)
    TextView orderNumTv;
    /**
     * 截止时间
     */
    @InjectView(R.id.lastTimeTv)
    TextView lastTimeTv;
    @InjectView(R.id.orderCancleDownTimeTv)
    TextView orderCancleDownTimeTv;//用于申请取消订单后，卖家处理时间
    @InjectView(R.id.receiverHeadIv)
    NetworkImageView receiverHeadIv;
    @InjectView(R.id.receiverNameTv)
    TextView receiverNameTv;
    @InjectView(R.id.receiverSexIv)
    ImageView receiverSexIv;
    @InjectView(R.id.hasReceiveCountTv)
    TextView hasReceiveCountTv;
    @InjectView(R.id.receiverPhoneIv)
    ImageView receiverPhoneIv;

    @InjectView(R.id.map)
    IdoMapView map;
    @InjectView(R.id.orderStatusDetailTv)
    TextView orderStatusDetailTv;
    @InjectView(R.id.tousuTv)
    TextView tousuTv;
    @InjectView(R.id.cancleTv)
    TextView cancleTv;
    @InjectView(R.id.orderStatusBtn)
    TextView orderStatusBtn;

    @InjectView(R.id.iv_vip)
    ImageView vipIv;
    @InjectView(R.id.receiver_iv_vip)
    ImageView receiverIvVip;

    @InjectView(R.id.tv_allow_cancel)
    TextView tvAllowCancel;
    @InjectView(R.id.tv_refuse_cancel)
    TextView tvRefuseCancel;
    @InjectView(R.id.ll_order_allow_ornot)
    LinearLayout llOrderAllowOrNot;
    @InjectView(R.id.tv_money_title)
    TextView tvMoneyTitle;

    @InjectView(R.id.receiverUserInfoLl)
    RelativeLayout receiverUserInfoLl;

    @InjectView(R.id.userInfoLl)
    RelativeLayout userInfoLl;

    @InjectView(R.id.ll_order_content)
    LinearLayout orderContentLl;
    @InjectView(R.id.expand_text_view)
    ExpandableTextView orderContentTv;
    @InjectView(R.id.expand_collapse)
    ImageButton expandCollapse;
    @InjectView(R.id.expandable_text)
    TextView expandableText;

    /**
     * Request codes for screens started for a result: onActivityResult refreshes after payment,
     * closes this screen after a comment and does nothing for the complaint code.
     */
    public static int REQUEST_CODE_PAY = 100;
    public static int REQUEST_CODE_COMMENT = 101;
    public static int REQUEST_CODE_COMPLAINT = 102;

    protected Order mOrderData; //订单实体
    protected CountDownTimer mCountDownTimer;//倒计时
    protected CountDownTimer mAskCancleDownTimer;//申请取消订单后卖家的处理时间

    protected int orderRealStatus; //订单真实状态

    /**
     * Registered in setWeixinBroadcast from onCreate and unregistered in onDestroy.
     */
    private WeixinReceiver mReceiver;

    @InjectView(R.id.imIv)
    ImageView imIv;


    @InjectView(R.id.img1)
    ImageView img1;
    @InjectView(R.id.img_voice)
    ImageView img_voice;
    @InjectView(R.id.rl_voice)
    RelativeLayout rl_voice;
    @InjectView(R.id.rl_voice_all)
    RelativeLayout rl_voice_all;

    @InjectView(R.id.tv_voicetime)
    TextView tv_voicetime;

    @InjectView(R.id.tv_size)
    TextView tv_size;

    /**
     * Both are created by initMusicPro; rl_voice_onclick creates them again when the player holds
     * no MediaPlayer.
     */
    private SeekBar musicProgress;
    private Player player;

    /**
     * Order id and type sent with every detail fetch. orderType is "1" for the publishing side and
     * "2" otherwise, and gotoPersonInfo parses it with Integer.valueOf, so it must stay a numeric
     * string.
     */
    protected String orderid = "";
    protected String orderType = "1";
    /**
     * Copied from the order by setViewData before anything is drawn; the distance logic in
     * setRecevierMemberData and both cancel flows read these fields rather than the order itself.
     */
    protected int haspay = 0;
    protected int hasconfpay = 0;
    protected int status = 0;
    /**
     * Voice length in whole seconds from the last parsed soundDate; it keeps its old value when
     * parsing fails.
     */
    private int num;
    /**
     * Member id handed to the complaint screen: setSendMemberData sets it to the sender, and
     * setRecevierMemberData overwrites it with the receiver when the viewer is the sender and a
     * receiver exists.
     */
    private String tousuId;

    /**
     * The steps depend on their order. The DynamicBox wraps contentLl, so the views must already
     * be injected. Both receivers are registered before initData starts the first request.
     * initMusicPro must run before playerCompleListener, which dereferences player.mediaPlayer.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EventBus.getDefault().register(this);
        instance = this;
        Res.init(this);
        progressDialog = new ProgressDialog(this);
        // Registers for the payment action for the whole life of the screen; onDestroy unregisters
        // it.
        setWeixinBroadcast();
        dynamicBox = new DynamicBox(this, contentLl);
        dynamicBox.setLoadingMessage("正在努力加载数据…….");
        dynamicBox.setOtherExceptionMessage("获取数据失败,请稍后重试");
        // Retrying from the error layout refetches with whatever orderid initData last stored.
        dynamicBox.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dynamicBox.showLoadingLayout();
                getOrderDetailFromServer(orderid);
            }
        });
        //注册刷新订单监听
        mRefreshRecevier = new RefreshReceiver();
        // Listens for the same action this screen sends after its own operations, so those
        // broadcasts come back here and trigger a refetch of this order.
        IntentFilter intentFilter = new IntentFilter(ACTION_OPEARATE_ORDER);
        registerReceiver(mRefreshRecevier, intentFilter);
        initData();
        initMusicPro();
        playerCompleListener();
    }

    @Override
    protected void initView() {
        // Binds every @InjectView field and @OnClick method; nothing may touch those views before
        // this call.
        ButterKnife.inject(this);
        titleBar.getLeftCtv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected int getRootViewRes() {
        return R.layout.activity_order_detail1;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Asks for location updates again each time the screen returns to the foreground.
        IdoLocationManager.getInstance().startLocationRequest();
    }

    /**
     * Sizes the voice bar from the clip length as a share of screen width: num seconds divided by
     * 100, with a floor of 16 percent. A 5 s clip gives 0.05, so the floor applies and a 1080 px
     * screen gets 172 px; a 40 s clip gives 0.40 and 432 px.
     */
    private void initVoiceView(int num, RelativeLayout rl_voice) {
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        double w = num / 100.00;
        int wid;
        if (w < 0.16) {
            wid = (int) (metric.widthPixels * 0.16);
        } else {
            wid = (int) (metric.widthPixels * w);
        }
        // The new params carry only width and height, so any rules the bar had inside its
        // RelativeLayout parent are replaced along with them.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        lp.width = wid;
        rl_voice.setLayoutParams(lp);

    }


    /**
     * Accepts two launch forms. With a serialized "data" Order the screen draws at once from that
     * object and derives orderType from the account. With "orderid" the id and the "type" extra
     * are taken as given, and when both forms are present the "orderid" extra wins.
     */
    private void initData() {
        if (getIntent().hasExtra("data")) {
            mOrderData = (Order) getIntent().getSerializableExtra("data");
            if (mOrderData != null) {
                orderid = String.valueOf(mOrderData.getOrderid());
                if (getOrderType(mOrderData) == 2) {//大侠列表
                    orderType = "2";
                } else {//主公列表
                    orderType = "1";
                }
                setViewData(mOrderData);
            }
        }
        if (getIntent().hasExtra("orderid")) {
            orderid = getIntent().getStringExtra("orderid");
            orderType = getIntent().getStringExtra("type");
        }

        // Without an Order from the intent there is nothing to show, so the loading layout covers
        // the content until the fetch answers.
        if (mOrderData == null) {
            dynamicBox.showLoadingLayout();
        }
        // The fetch runs even when an Order was passed, so the serialized copy only serves as a
        // first paint.
        getOrderDetailFromServer(orderid);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        //必须在onNewIntent方法中调用setIntent方法才可以在后续的initData方法中用getIntent取出数据
        setIntent(intent);

        // Reruns the whole load for the new intent; the previous mOrderData stays on screen until
        // the fetch replaces it.
        initData();
    }


    @Override
    protected void onDestroy() {
        // Unregisters both receivers from onCreate and cancels both countdowns, so their onFinish
        // can no longer update views or broadcast after the screen is gone.
        unregisterReceiver(mRefreshRecevier);
        unregisterReceiver(mReceiver);
        EventBus.getDefault().unregister(this);
        player.stop();
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        if (mAskCancleDownTimer != null) {
            mAskCancleDownTimer.cancel();
        }
        instance = null;
        super.onDestroy();
    }

    @Override
    protected MapView getMapView() {
        return map.getMapView();
    }

    /**
     * Sends the request under the "other" tag; both callbacks leave the result unused.
     */
    private void getTzPersonNum(String orderId) {
        Request mRequest = OrderApi.getTzPersonNumRequest(orderId, new Response.Listener<BaseResultBean>() {
            @Override
            public void onResponse(BaseResultBean response) {

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        });
        startRequest(mRequest, "other");
    }


    /**
     * Passes the full Order, so initData can draw before the fetch and work out the role by
     * itself.
     */
    public static void startOrderDetailActivity(Context context, Order order) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra("data", order);
        context.startActivity(intent);
    }

    /**
     * Opens by id with type "1", the publishing side; the order is loaded only from the server,
     * behind the loading layout.
     */
    public static void startSendOrderDetailActivity(Context context, String orderid) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra("type", "1");
        intent.putExtra("orderid", orderid);
        context.startActivity(intent);
    }

    /**
     * Same as the sender variant but with type "2", the receiving side.
     */
    public static void startRecevieOrderDetailActivity(Context context, String orderid) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra("type", "2");
        intent.putExtra("orderid", orderid);
        context.startActivity(intent);
    }

    /**
     * 订单号与当前界面的订单一致时刷新订单数据和view
     */
    public void refreshDataIfChange(String orderid) {
        // Called for any broadcast id; only a match with the order on screen refetches, so
        // broadcasts about other orders are ignored here.
        if (orderid.equals(this.orderid)) {
            getOrderDetailFromServer(orderid);
        }
    }

    /**
     * 接收刷新该界面数据信息广播
     */
    RefreshReceiver mRefreshRecevier;

    /**
     * Drops broadcasts without an id, which includes those from sendRefreshListBroatCast, so only
     * id-bearing broadcasts can refresh this screen.
     */
    class RefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String orderId = intent.getStringExtra("orderid");
            if (!TextUtils.isEmpty(orderId)) {
                refreshDataIfChange(orderId);
            }
        }
    }

    /**
     * Image paths of the current order, replaced wholesale by setVoiceView; each path is appended
     * to a fixed host prefix before loading.
     */
    private List<String> imglist = new ArrayList<String>();

    /**
     * Runs only after a server fetch, never for the Order from the intent. A non-empty sound hides
     * the text body, shows the voice bar and sizes it from soundDate, so "12.7" becomes 12
     * seconds. If parsing throws, num and the bar width keep their earlier values.
     */
    private void setVoiceView(Order order) {
        imglist = order.imgs;
        Log.w("order.sound", "order.sound" + imglist.size());
        if (!TextUtils.isEmpty(order.sound)) {
            orderContentTv.setVisibility(View.GONE);
            rl_voice_all.setVisibility(View.VISIBLE);
            try {
                double n = Double.valueOf(order.soundDate);
                num = (int) n;
                initVoiceView(num, rl_voice);
            } catch (Exception e) {

            }
        } else {
            rl_voice_all.setVisibility(View.GONE);
            orderContentTv.setVisibility(View.VISIBLE);

        }
        // Only the first image is shown as a thumbnail; the count label gives the total, and img1
        // loads them all on click.
        if (imglist.size() != 0) {
            rl_imglist.setVisibility(View.VISIBLE);
            ImageLoader imageLoader = ImageLoader.getInstance();
            imageLoader.displayImage("http://photo.sample-host.example/image" + imglist.get(0), img1);
        } else {
            rl_imglist.setVisibility(View.GONE);
        }
        // The count shows even when it is 0, while the thumbnail row itself is hidden.
        tv_size.setText(imglist.size() + "张");
        Log.w("order.soundDate", "order.soundDate" + order.soundDate);
        // Set even when there is no sound, so it then shows the previous or initial num.
        tv_voicetime.setText(num + "s");
    }

    @OnClick(R.id.rl_voice)
    public void rl_voice_onclick(View view) {
        // Does nothing when the order has no sound. A Player whose MediaPlayer is null is rebuilt
        // together with its completion listener before playback starts.
        if (!TextUtils.isEmpty(mOrderData.sound)) {
            if(player.mediaPlayer==null){
                initMusicPro();
                playerCompleListener();
            }
            showToast("正在准备播放语音...");
            // The icon switches to its playing image here, and the completion listener or onPause
            // switches it back.
            img_voice.setBackgroundResource(R.drawable.listenok);
            // playUrl runs on a new thread, so the click handler returns at once.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    player.playUrl("http://photo.sample-host.example/image"+mOrderData.sound);
                }
            }).start();
        }
    }

    @OnClick(R.id.img1)
    public void img1(View view) {
        // Loads every image synchronously on a background thread into the public bitlist, clearing
        // it first, and opens GalleryScrollActivity after the last one. The intent carries no
        // extras, so the bitmaps reach that screen only through bitlist.
        progressDialog.setMessage("正在加载图片");
        progressDialog.show();
        new Thread() {
            public void run() {
                super.run();
                bitlist.clear();
                for(int i=0;i<imglist.size();i++){
                    Bitmap loadimg = ImageLoader.getInstance().loadImageSync("http://photo.sample-host.example/image"+imglist.get(i));
                    bitlist.add(loadimg);
                    if(i==imglist.size()-1){
                        progressDialog.dismiss();
                        Intent intent = new Intent(OrderDetailActivity.this, GalleryScrollActivity.class);
                        startActivity(intent);
                    }
                }

            }
        }.start();

    }

    /**
     * Filled by img1 with one Bitmap per path, in imglist order.
     */
    public   List<Bitmap> bitlist = new ArrayList<Bitmap>();
    /**
     * 从服务器获取订单数据
     */
    private void getOrderDetailFromServer(String orderid) {
        // A status of 1 makes the returned Order replace mOrderData and redraws the whole screen.
        // Any other status only shows the server's info and keeps the current content.
        Request mRequest = OrderApi.orderDetailRequest(orderid, orderType, new Response.Listener<BaseResultBean>() {
            @Override
            public void onResponse(BaseResultBean response) {
                // Clears the loading or error layout before any branch, so content already on
                // screen stays visible even when this answer fails.
                dynamicBox.hideAll();
                dismissLoadingDialog();
                if (response != null) {
                    if (response.status == 1) {
                        Order order = (Order) response.data;

                        //比较前后两次的订单状态是否有改变,有的话则发送广播刷新列表
                        if (mOrderData != null && mOrderData.getOrderRealStatus() != order.getOrderRealStatus()) {
                            // The status changed since the last draw, so a broadcast without an id
                            // asks other listeners, such as order lists, to refresh;
                            // RefreshReceiver ignores it, which avoids a fetch loop.
                            sendRefreshListBroatCast();
                        }
                        mOrderData = order;
                        setViewData(mOrderData);
                        setVoiceView(order);
                    } else {
                        showToast(response.info);
                    }
                } else {
                    // A null answer shows the error layout only when nothing was drawn yet;
                    // otherwise the last good order stays, with just a toast.
                    if (mOrderData == null) {
                        dynamicBox.showExceptionLayout();
                    }
                    showToast("获取数据失败");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dismissLoadingDialog();
                // Network errors follow the same rule: the error layout covers the screen only
                // when no order has been drawn.
                if (mOrderData == null) {
                    dynamicBox.showExceptionLayout();
                }
                showToast(VolleyErrorHelper.getErrorType(mContext, OrderDetailActivity.this));
            }
        });
        startRequest(mRequest);
    }

    /**
     * 设置界面数据
     *
     * @param order
     */
    private void setViewData(Order order) {
        // Copies the payment flags and status into fields first, because setRecevierMemberData
        // reads those fields while drawing.
        haspay = order.getHaspay();
        hasconfpay = order.getHasconfpay();
        com.litesuits.android.log.Log.w("haspay", "haspay" + haspay);
        status = order.getStatus();
        // Both timers are cancelled and cleared before redrawing, so a refresh never leaves an
        // earlier countdown writing to the views.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        if (mAskCancleDownTimer != null) {
            mAskCancleDownTimer.cancel();
            mAskCancleDownTimer = null;
        }

        int type = getOrderType(order);

        // Counterpart info is drawn first; the status layout that follows may then change the
        // enabled state of the phone icons set up here.
        setSendOrReceverInfo(order);

        //主公订单列表
        if (type == DETAIL_SEND) {
            setSendOrderStatus(order);
        } else {
            setReceiveOrderStatus(order);
        }

    }

    /**
     * 获取订单详情类型,发布订单还是接单 1 发布 2 接单
     */
    private int getOrderType(Order order) {
        // Compares the publisher id, turned into a string, with the signed-in account's id string.
        // A signed-in account is required, and any order whose publisher id doesn't match,
        // including one published by another account, counts as DETAIL_RECEIVE.
        IdoAccount mAccount = UserManager.getInstance().getMyAccount();
        String senderId = order.getFrommemberid() + "";
        String accountId = mAccount.id;
        if (senderId.equals(accountId)) {
            return DETAIL_SEND;
        }
        return DETAIL_RECEIVE;
    }

    /**
     * 大侠地图定位变化
     *
     * @param event
     */
    public void onEventMainThread(LocationChangeEvent event) {
        // EventBus delivers LocationChangeEvent here on the main thread because of the
        // onEventMainThread name and the register call in onCreate.
        if (mOrderData != null) {
            if (getOrderType(mOrderData) == DETAIL_RECEIVE) {
            }
        }
    }

    /**
     * 设置订单信息及双方用户信息
     */
    private void setSendOrReceverInfo(Order order) {
        // Fills the fields shared by both roles, then the sender panel, then the receiver panel
        // and the map.
        String ordercontent = order.getContent();
        String money = order.getMoney();
        String tasktime = order.getTimelength();
        // The address joins the service address and addr2 with two spaces.
        String taskaddress = order.getServiceaddress() + "  " + order.addr2;
        String ordernumber = order.getOrdernumber();
        double orderlat = order.getLat();
        double orderlng = order.getLng();

        order.getPublishtime();
        order.getRobtime();

        orderContentTv.setText(ordercontent);
        NumberFormat numberInstance = NumberFormat.getNumberInstance();
        numberInstance.setMaximumFractionDigits(2);
        //赏金金额
        if (getOrderType(order) == DETAIL_RECEIVE) {
            xsMoneyTv.setText("￥" + CommonUtils.formatMoney(money));
        } else {
            xsMoneyTv.setText("￥" + CommonUtils.formatMoney(money));
        }

        taskTimeTv.setText("救驾时间 " + tasktime);
        taskAddressTv.setText(taskaddress);
        orderNumTv.setText(ordernumber);

        //VIP任务
        if (order.getVipID() != 0) {
            // A non-zero VIP id shows the VIP task icon.
            vipOrderIv.setVisibility(View.VISIBLE);
        } else {
            vipOrderIv.setVisibility(View.GONE);
        }

        //主公信息
        setSendMemberData(order);

        //大侠
        setRecevierMemberData(order, orderlat, orderlng);

        // Each viewer gets a phone icon only for the other party: the sender sees receiverPhoneIv
        // and a receiver sees phoneIv.
        if (getOrderType(order) == DETAIL_SEND) {
            phoneIv.setVisibility(View.GONE);
            receiverPhoneIv.setVisibility(View.VISIBLE);
        } else {
            phoneIv.setVisibility(View.VISIBLE);
            receiverPhoneIv.setVisibility(View.GONE);
        }
    }

    /**
     * 设置主公匹配用户信息
     *
     * @param order
     */
    private void setSendMemberData(Order order) {
        // Uses the fadanren member when the order carries one and falls back to getMember
        // otherwise; one of them must be non-null.
        Member sendMemeber = null;
        if (order.getFadanren() != null) {
            sendMemeber = order.getFadanren();
        } else {
            sendMemeber = order.getMember();
        }
        tousuId = sendMemeber.getId() + "";
        // The sender's published count is written with setText here; setRecevierMemberData may
        // then append the distance to it for a receiver.
        hasSendCountTv.setText("成功发布救驾" + sendMemeber.getFadannumber() + "笔");
        String username = sendMemeber.getNikename();
        String headimgurl = sendMemeber.getAvatarUrl();
        String sex = sendMemeber.getSex();
        // Rounds the avatar to 48 dp converted to pixels; an empty URL keeps whatever image the
        // view already had.
        headIv.setRounded(DisplayUtil.dip2px(mContext, 48));
        if (!TextUtils.isEmpty(headimgurl)) {
            headIv.setImageUrl(headimgurl, AgileVolley.getImageLoader());
        }
        nameTv.setText("主公:" + username);
        // An empty sex hides the icon; "1" and "2" pick the two drawables, and any other value
        // leaves the icon as it was.
        if (TextUtils.isEmpty(sex)) {
            sexIv.setVisibility(View.GONE);
        } else {
            //1.男 2.女  头像旁边显示
            if ("1".equals(sex)) {
                sexIv.setImageResource(R.drawable.nan);
            }
            if ("2".equals(sex)) {
                sexIv.setImageResource(R.drawable.nv);
            }
        }

        // Level "2" shows the VIP badge next to the sender.
        if ("2".equals(sendMemeber.getLevel())) {
            vipIv.setVisibility(View.VISIBLE);
        } else {
            vipIv.setVisibility(View.GONE);
        }
        String phoneNumber = sendMemeber.getTel();
        // The phone number travels in the view tag, which phone reads on click.
        phoneIv.setTag(phoneNumber);
        if (order.getHascommenttoperson() == 1) {
        }
    }

    /**
     * 设置大侠接单人信息
     *
     * @param order
     */
    private void setRecevierMemberData(Order order, double orderlat, double orderlng) {
        // A tomemberid of 0 means no receiver yet, so the receiver panel is hidden and the map
        // only centres on the order. Otherwise the route and distance start from a live position
        // while status is not 2, haspay is 1 and hasconfpay is not 1, and from the employee
        // position stored on the order otherwise.
        if (order.getTomemberid() != 0) {
            //大侠接单
            if (getOrderType(order) == DETAIL_SEND) {
                // The viewer is the sender, so the route starts at the receiver member; a missing
                // member or an id of 0 draws nothing here and leaves the receiver panel as it was.
                Member recevierMember = order.getJiedanren();
                //接单人信息
                if (recevierMember != null && recevierMember.getId() != 0) {
                    // Overwrites the sender id set by setSendMemberData, so the complaint screen
                    // targets the receiver.
                    tousuId = "" + recevierMember.getId();
                    receiverUserInfoLl.setVisibility(View.VISIBLE);
                    float dis;
                    String juli;

                    if (status != 2 && haspay == 1 && hasconfpay != 1) {
                        //显示大侠到救驾位置的距离
                        com.litesuits.android.log.Log.e("-----------      ", "rr  " + recevierMember.getLat() + "            " + recevierMember.getLng());
                        // Live case: the route starts at the receiver member's current coordinates
                        // and its marker is chosen from that member's sex and level.
                        map.showRoute(new LatLng(recevierMember.getLat(), recevierMember.getLng()), map.getBitmapDescriptor(recevierMember.getSex(), recevierMember.getLevel())
                                , new LatLng(orderlat, orderlng), BitmapDescriptorFactory.fromResource(R.drawable.ic_location_marker));
                        dis = AMapUtils.calculateLineDistance(new LatLng(recevierMember.getLat(), recevierMember.getLng()), new LatLng(order.getLat(), order.getLng()));
                        // Under 1000 m the distance shows whole metres, so 742.6 becomes 742. From
                        // 1000 m it shows kilometres to one decimal: 2345 m gives 2.345 × 10 =
                        // 23.45, rounded to 23, divided by 10f to 2.3.
                        if (dis < 1000) {
                            juli = ((int) dis) + "米";
                        } else {
                            juli = (Math.round(dis / 1000 * 10) / 10f) + "公里";
                        }
                    } else {
                        //显示订单中记录的大侠位置到救驾位置的距离
                        com.litesuits.android.log.Log.e("===============      ", "oo " + order.getLatEmployee() + "            " + order.getLngEmployee());
                        // Other states use the employee position recorded on the order rather than
                        // the member's current one.
                        map.showRoute(new LatLng(order.getLatEmployee(), order.getLngEmployee()), map.getBitmapDescriptor(recevierMember.getSex(), recevierMember.getLevel())
                                , new LatLng(orderlat, orderlng), BitmapDescriptorFactory.fromResource(R.drawable.ic_location_marker));
                        dis = AMapUtils.calculateLineDistance(new LatLng(order.getLatEmployee(), order.getLngEmployee()), new LatLng(order.getLat(), order.getLng()));
                        if (dis < 1000) {
                            juli = ((int) dis) + "米";
                        } else {
                            juli = (Math.round(dis / 1000 * 10) / 10f) + "公里";
                        }
                    }
                    // The distance is appended after the count is set, so both share one line.
                    hasReceiveCountTv.setText("成功救驾" + recevierMember.getJiedannumber() + "笔");
                    hasReceiveCountTv.append("    距离：" + juli);
                    String username = recevierMember.getNikename();
                    String headimgurl = recevierMember.getAvatarUrl();
                    String sex = recevierMember.getSex();
                    receiverHeadIv.setRounded(DisplayUtil.dip2px(mContext, 48));
                    if (!TextUtils.isEmpty(headimgurl)) {
                        receiverHeadIv.setImageUrl(headimgurl, AgileVolley.getImageLoader());
                    }
                    receiverNameTv.setText("大侠:" + username);
                    if ("2".equals(recevierMember.getLevel())) {
                        receiverIvVip.setVisibility(View.VISIBLE);
                    } else {
                        receiverIvVip.setVisibility(View.GONE);
                    }
                    if (TextUtils.isEmpty(sex)) {
                        receiverSexIv.setVisibility(View.GONE);
                    } else {
                        receiverSexIv.setVisibility(View.VISIBLE);
                        if ("1".equals(sex)) {
                            receiverSexIv.setImageResource(R.drawable.nan);
                        }
                        if ("2".equals(sex)) {
                            receiverSexIv.setImageResource(R.drawable.nv);
                        }
                    }
                    String phoneNumber = recevierMember.getTel();
                    // Tag read by receverPhone when the icon is tapped.
                    receiverPhoneIv.setTag(phoneNumber);

                }
            } else {//自己接单 接单人为大侠
                //大侠
                IDoLocation local = IdoCache.getLastMyLocation();
                // The viewer is the receiver. The distance starts as the unknown label and stays
                // that way when there is no account or no cached location, and the map centres on
                // the order before any route is drawn.
                String juli = "未知";
                map.moveToPoint(new LatLng(orderlat, orderlng));
                // Same live condition as the sender branch, but the start point is this device's
                // last cached location.
                if (status != 2 && haspay == 1 && hasconfpay != 1) {
                    //显示自己位置到救驾位置的距离
                    com.litesuits.android.log.Log.e("-----", "-=========1111=======--------------");
                    if (mAccount != null && local != null) {
                        map.showRoute(new LatLng(local.lat, local.lng), map.getBitmapDescriptor(mAccount.getSex(), mAccount.level)
                                , new LatLng(orderlat, orderlng), BitmapDescriptorFactory.fromResource(R.drawable.ic_location_marker));
                        float dis = AMapUtils.calculateLineDistance(new LatLng(local.lat, local.lng), new LatLng(order.getLat(), order.getLng()));
                        if (dis < 1000) {
                            juli = ((int) dis) + "米";
                        } else {
                            juli = (Math.round(dis / 1000 * 10) / 10f) + "公里";
                        }
                    }
                    // Appended to the sender's count line, since for a receiver the sender panel
                    // is the counterpart.
                    hasSendCountTv.append("    距离：" + juli);
                } else {
                    // Status 1 also uses the cached location, and the route is drawn only when
                    // both the account and a location exist.
                    if (status == 1) {
                        com.litesuits.android.log.Log.e("-----", "-=====status == 1===========--------------");
                        //显示自己位置到救驾位置的距离
                        if (mAccount != null && local != null) {
                            map.showRoute(new LatLng(local.lat, local.lng), map.getBitmapDescriptor(mAccount.getSex(), mAccount.level)
                                    , new LatLng(orderlat, orderlng), BitmapDescriptorFactory.fromResource(R.drawable.ic_location_marker));
                            float dis = AMapUtils.calculateLineDistance(new LatLng(local.lat, local.lng), new LatLng(order.getLat(), order.getLng()));
                            if (dis < 1000) {
                                juli = ((int) dis) + "米";
                            } else {
                                juli = (Math.round(dis / 1000 * 10) / 10f) + "公里";
                            }
                        }
                        hasSendCountTv.append("    距离：" + juli);
                    } else {
                        com.litesuits.android.log.Log.e("-----", "==========3333========");
                        com.litesuits.android.log.Log.e("-----", "" + order.getLatEmployee());

                        //显示订单中记录的大侠位置到救驾位置的距离
                        map.showRoute(new LatLng(order.getLatEmployee(), order.getLngEmployee()), map.getBitmapDescriptor(mAccount.getSex(), mAccount.level)
                                , new LatLng(orderlat, orderlng), BitmapDescriptorFactory.fromResource(R.drawable.ic_location_marker));
                        // The route starts from the stored employee position, but the distance is
                        // shown only when neither stored coordinate prints as "0.0".
                        if (!String.valueOf(order.getLatEmployee()).equals("0.0") && !String.valueOf(order.getLngEmployee()).equals("0.0")) {
                            float dis = AMapUtils.calculateLineDistance(new LatLng(order.getLatEmployee(), order.getLngEmployee()), new LatLng(order.getLat(), order.getLng()));
                            if (dis < 1000) {
                                juli = ((int) dis) + "米";
                            } else {
                                juli = (Math.round(dis / 1000 * 10) / 10f) + "公里";
                            }
                            hasSendCountTv.append("    距离：" + juli);
                        }
                    }
                }

            }

        } else {//尚无人接单
            receiverUserInfoLl.setVisibility(View.GONE);
            map.moveToPoint(new LatLng(orderlat, orderlng));
        }
    }

    /**
     * 设置主公订单界面
     */
    private void setSendOrderStatus(Order order) {
        // Chooses the sender layout from orderRealStatus, then applies two cancel overlays that
        // can override the text and buttons the status branch set. Codes 1 to 5 and 100 to 102
        // each have a branch; any other value leaves the views as the previous draw left them,
        // apart from the overlays.
        if (order != null) {
            int orderRealStatus = order.getOrderRealStatus();
            if (orderRealStatus == 1) {
                tousuTv.setVisibility(View.GONE);
                cancleTv.setVisibility(View.VISIBLE);
                receiverPhoneIv.setEnabled(false);
                orderStatusDetailTv.setText("等待救驾……");
                //判断拢单是否超时
                orderStatusBtn.setVisibility(View.GONE);
                // Status 1 waits for a taker for 40 minutes from submittime, counted in seconds,
                // which must parse as a long. Submitted 600 s ago, divTime is 600 and the timer
                // runs (2400 − 600) × 1000 = 1,800,000 ms, 30 minutes; past 2400 s the timeout
                // text shows at once and no timer starts.
                long mTime = Long.parseLong(order.getSubmittime());//发单时间戳
                long nowTime = System.currentTimeMillis() / 1000;//现在的时间戳
                long divTime = nowTime - mTime;
                long overTime = 40 * 60;
                if (divTime > overTime) {
                    lastTimeTv.setText("已超时");
                    orderStatusDetailTv.setText("已经超时");
                } else {
                    long downTime = (overTime - divTime)*1000;
                    if (mCountDownTimer != null) {
                        mCountDownTimer.cancel();
                    }
                    // Ticks once a second with the remaining time formatted by
                    // DatesUtils.formatTime; onFinish marks the timeout and broadcasts so lists
                    // and this screen refresh.
                    mCountDownTimer = new CountDownTimer(downTime, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            lastTimeTv.setText(DatesUtils.formatTime(millisUntilFinished));
                            orderStatusDetailTv.setText("等待救驾……");
                        }

                        @Override
                        public void onFinish() {
                            lastTimeTv.setText("已超时");
                            orderStatusDetailTv.setText("已经超时");
                            //给订单列表发送刷新广播,设置订单列表中的订单超时
                            sendOperateOrderBroatCast();
                        }
                    };
                    mCountDownTimer.start();
                }

            } else if (orderRealStatus == 2) {
                // Status 2 asks this side to pay within 20 minutes of the countdown timestamp,
                // also in seconds; an empty countdown shows the pay button with no timer.
                tousuTv.setVisibility(View.VISIBLE);
                cancleTv.setVisibility(View.VISIBLE);
                receiverPhoneIv.setEnabled(true);
                orderStatusBtn.setText("确认付款");
                orderStatusBtn.setVisibility(View.VISIBLE);
                orderStatusDetailTv.setText("请您付款");
                String timeInfo = order.getCountdown();
                if (!TextUtils.isEmpty(timeInfo)) {
                    long mTime = Long.parseLong(timeInfo);//付款倒计时起始时间戳
                    long nowTime = System.currentTimeMillis() / 1000;//现在的时间戳
                    long divTime = nowTime - mTime;
                    long overTime = 20 * 60;

                    //付款倒计时已经结束
                    if (divTime > overTime) {
                        // Past 1200 s the pay button is hidden and the text reports that payment
                        // timed out.
                        lastTimeTv.setText("");
                        orderStatusDetailTv.setText("付款超时，已取消");
                        orderStatusBtn.setVisibility(View.GONE);
                    } else {//开始进行付款的倒计时
                        long downTime = (overTime - divTime)*1000;
                        if (mCountDownTimer != null) {
                            mCountDownTimer.cancel();
                        }
                        mCountDownTimer = new CountDownTimer(downTime, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                lastTimeTv.setText(DatesUtils.formatTime(millisUntilFinished));
                            }

                            @Override
                            public void onFinish() {
                                lastTimeTv.setText("");
                                orderStatusDetailTv.setText("付款超时，已取消");
                                orderStatusBtn.setVisibility(View.GONE);
                                sendOperateOrderBroatCast();
                            }
                        };
                        mCountDownTimer.start();
                    }
                }
            } else if (orderRealStatus == 3) {
                // Status 3: paid and waiting for this side to accept; the text includes how many
                // reminders the receiver has sent.
                tousuTv.setVisibility(View.VISIBLE);
                cancleTv.setVisibility(View.VISIBLE);
                lastTimeTv.setText("");
                receiverPhoneIv.setEnabled(true);
                int ask_money_times = order.getAsk_money_times();
                orderStatusDetailTv.setText("已付款，请验收（被催单" + ask_money_times + "次）");
                orderStatusBtn.setText("验收任务");
                    orderStatusBtn.setVisibility(View.VISIBLE);
            } else if (orderRealStatus == 4) {
                // Status 4: accepted; the button leads to the comment screen through
                // operationSendOrder.
                tousuTv.setVisibility(View.VISIBLE);
                cancleTv.setVisibility(View.GONE);
                lastTimeTv.setText("");

                receiverPhoneIv.setEnabled(false);
                orderStatusDetailTv.setText("已验收，请评价");
                orderStatusBtn.setText("去评价");
                orderStatusBtn.setVisibility(View.VISIBLE);
            } else if (orderRealStatus == 5) {
                // Status 5 is finished and leaves no actions.
                tousuTv.setVisibility(View.GONE);
                lastTimeTv.setText("");
                receiverPhoneIv.setEnabled(false);
                orderStatusDetailTv.setText("任务完成，救驾结束");
                cancleTv.setVisibility(View.GONE);
                orderStatusBtn.setVisibility(View.GONE);
            } else if (orderRealStatus == 100) {
                // Status 100, no taker: the button shows the re-dispatch label, which
                // sendOrderAgin checks for.
                lastTimeTv.setText("");
                orderStatusDetailTv.setText("无人抢单，已取消");
                tousuTv.setVisibility(View.GONE);
                cancleTv.setVisibility(View.GONE);
                orderStatusBtn.setVisibility(View.VISIBLE);
                orderStatusBtn.setText("再次派单");
            } else if (orderRealStatus == 101) {
                // Status 101 is terminal and hides every action.
                lastTimeTv.setText("");
                orderStatusDetailTv.setText("主公未付款，救驾结束");
                tousuTv.setVisibility(View.GONE);
                cancleTv.setVisibility(View.GONE);
                receiverPhoneIv.setEnabled(false);
                orderStatusBtn.setVisibility(View.GONE);
            } else if (orderRealStatus == 102) {
                // Status 102 hides the cancel link and the status button and disables the
                // receiver's phone icon.
                lastTimeTv.setText("");
                orderStatusDetailTv.setText("订单因纠纷，已取消");
                cancleTv.setVisibility(View.GONE);
                receiverPhoneIv.setEnabled(false);
                orderStatusBtn.setVisibility(View.GONE);
            }

            // Hidden by default on every draw; only the pending own-cancel case below shows it
            // again.
            orderCancleDownTimeTv.setVisibility(View.GONE);
            // This side asked to cancel. If the other side agreed, the cancel controls disappear;
            // otherwise a 72 hour reply window runs from the request time.
            if (order.getFromMemberAskCancel() == 1) {
                if (order.getToMemberAllowCancel() == 1) {
                    orderStatusDetailTv.setText("对方同意取消订单");
                    tvAllowCancel.setVisibility(View.GONE);
                    cancleTv.setVisibility(View.GONE);
                } else {
                    orderStatusDetailTv.setText("您已取消订单，等待对方确认");
                    orderStatusBtn.setVisibility(View.GONE);
                    tvAllowCancel.setVisibility(View.GONE);
                    cancleTv.setVisibility(View.GONE);
                    orderCancleDownTimeTv.setVisibility(View.VISIBLE);
                    String askCancleTime = order.getFromMemberAskCancelTime();//卖家处理时间
                    if (!TextUtils.isEmpty(askCancleTime)) {
                        // The request time arrives in milliseconds and is divided by 1000 to
                        // compare with the clock in seconds. A request 70 h ago leaves (259200 −
                        // 252000) × 1000 = 7,200,000 ms, two hours.
                        long mTime = Long.parseLong(askCancleTime)/1000;//申请取消的时间戳
                        long nowTime = System.currentTimeMillis() / 1000;//现在的时间戳
                        long divTime = nowTime - mTime;
                        long overTime = 72 * 60 * 60;

                        //处理时间已经结束
                        if (divTime > overTime) {
                            // Past 72 hours the order is shown as cancelled for a dispute and no
                            // timer starts.
                            orderCancleDownTimeTv.setVisibility(View.GONE);
                            orderStatusDetailTv.setText("订单因纠纷，已取消");
                            orderStatusBtn.setVisibility(View.GONE);
                        } else {//开始进行处理时间的倒计时
                            long downTime = (overTime - divTime) * 1000;
                            if (mAskCancleDownTimer != null) {
                                mAskCancleDownTimer.cancel();
                            }
                            // Kept apart from mCountDownTimer, so the status countdown and the
                            // reply countdown can run together.
                            mAskCancleDownTimer = new CountDownTimer(downTime, 1000) {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                    String time = DatesUtils.formatAskCancleDownTime(millisUntilFinished);
                                    orderCancleDownTimeTv.setText("还剩 " + time + " 超时订单将自动取消");
                                }

                                @Override
                                public void onFinish() {
                                    orderCancleDownTimeTv.setVisibility(View.GONE);
                                    orderStatusDetailTv.setText("订单因纠纷，已取消");
                                    orderStatusBtn.setVisibility(View.GONE);
                                    sendOperateOrderBroatCast();
                                }
                            };
                            mAskCancleDownTimer.start();
                        }
                    }
                }
            }

            // A cancel request from the receiver that the sender has allowed is shown as agreed.
            // Otherwise the sender is offered the allow button.
            if (order.getTomemberAskCancel() == 1) {
                // Runs after the own-cancel overlay, so when both sides have asked, this text is
                // the one left on screen.
                if (order.getFromMemberAllowCancel() == 1) {
                    orderStatusDetailTv.setText("同意取消订单");
                    tvAllowCancel.setVisibility(View.GONE);
                    cancleTv.setVisibility(View.GONE);
                } else {
                    orderStatusDetailTv.setText("对方请求取消订单");
                    tvAllowCancel.setVisibility(View.VISIBLE);
                    cancleTv.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 设置大侠订单界面
     */
    private void setReceiveOrderStatus(Order order) {
        // Receiver layout: the status branch comes first, then, for a signed-in viewer, either the
        // taken view when someone else holds the order or the cancel overlays. A cancel asked by
        // the sender is checked first, and the viewer's own request only when the sender has not
        // asked.
        if (order != null) {
            int orderRealStatus = order.getOrderRealStatus();
            com.litesuits.android.log.Log.w("orderRealStatus", "orderRealStatus" + orderRealStatus);
            if (orderRealStatus == 1) {
                tousuTv.setVisibility(View.GONE);
                cancleTv.setVisibility(View.GONE);
                phoneIv.setEnabled(false);
                orderStatusDetailTv.setText("等待救驾……");
                orderStatusBtn.setText("立即抢单");
                orderStatusBtn.setVisibility(View.VISIBLE);
                // Status 1 offers the grab button for the same 40 minute window as the sender
                // side, and hides it once the window has passed. While the window is open, each
                // tick shows the button again.
                long mTime = Long.parseLong(order.getSubmittime());//发单时间戳
                long nowTime = System.currentTimeMillis() / 1000;//现在的时间戳
                long divTime = nowTime - mTime;
                long overTime = 40 * 60;
                if (divTime > overTime) {
                    orderStatusDetailTv.setText("已经超时");
                    orderStatusBtn.setVisibility(View.GONE);
                } else {
                    long downTime = (overTime - divTime)*1000;
                    if (mCountDownTimer != null) {
                        mCountDownTimer.cancel();
                    }
                    mCountDownTimer = new CountDownTimer(downTime, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            lastTimeTv.setText(DatesUtils.formatTime(millisUntilFinished));
                            orderStatusBtn.setText("立即抢单");
                            orderStatusBtn.setVisibility(View.VISIBLE);
                        }
                        @Override
                        public void onFinish() {
                            lastTimeTv.setText("");
                            orderStatusDetailTv.setText("已经超时");
                            orderStatusBtn.setVisibility(View.GONE);
                            //给订单列表发送刷新广播,设置订单列表中的订单超时
                            sendOperateOrderBroatCast();
                        }
                    };
                    mCountDownTimer.start();
                }

            } else if (orderRealStatus == 2) {
                // Status 2: waiting for the sender to pay. The 1200 s below equals the sender
                // side's 20 × 60 window, so both sides count down to the same moment.
                tousuTv.setVisibility(View.VISIBLE);
                cancleTv.setVisibility(View.GONE);
                phoneIv.setEnabled(true);
                orderStatusDetailTv.setText("等待主公付款……");
                orderStatusBtn.setVisibility(View.GONE);
                lastTimeTv.setText("");

                String countdown = order.getCountdown();
                if (!TextUtils.isEmpty(countdown)) {
                    long stime = Long.parseLong(countdown);//付款倒计时起始时间戳
                    long nowTime = System.currentTimeMillis() / 1000;//现在的时间戳
                    long divTime = nowTime - stime;
                    if (divTime > 20 * 60) {
                        orderStatusDetailTv.setText("主公付款超时");
                    } else {
                        // 300 s into the window, for example, leaves (1200 − 300) × 1000 = 900,000
                        // ms, 15 minutes.
                        long downTime = (1200 - divTime)*1000;
                        if (mCountDownTimer != null) {
                            mCountDownTimer.cancel();
                        }
                        mCountDownTimer = new CountDownTimer(downTime, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                lastTimeTv.setText(DatesUtils.formatTime(millisUntilFinished));
                            }

                            @Override
                            public void onFinish() {
                                lastTimeTv.setText("");
                                orderStatusDetailTv.setText("主公付款超时");
                                //发送订单请求刷新广播
                                sendOperateOrderBroatCast();
                            }
                        };
                        mCountDownTimer.start();
                    }
                }
            } else if (orderRealStatus == 3) {
                // Status 3: the sender has paid and the receiver can press for acceptance.
                lastTimeTv.setText("");
                cancleTv.setVisibility(View.GONE);
                phoneIv.setEnabled(true);
                int ask_money_times = order.getAsk_money_times();
                tousuTv.setVisibility(View.VISIBLE);
                orderStatusDetailTv.setText("主公已付款，救驾中……");
                // From three reminders the button text becomes the complaint label, which
                // operationOrder reads to open TousuActivity instead of sending another reminder;
                // below three it shows the count.
                if (ask_money_times >= 3) {
                    orderStatusBtn.setText("投诉");
                } else {
                    orderStatusBtn.setText("请求验收(" + ask_money_times + "次)");
                }
                orderStatusBtn.setVisibility(View.VISIBLE);
            } else if (orderRealStatus == 4) {
                cancleTv.setVisibility(View.GONE);
                tousuTv.setVisibility(View.VISIBLE);
                lastTimeTv.setText("");
                orderStatusDetailTv.setText("已验收，请评价");
                phoneIv.setEnabled(false);
                orderStatusBtn.setText("去评价");
                orderStatusBtn.setVisibility(View.VISIBLE);
            } else if (orderRealStatus == 5) {
                tousuTv.setVisibility(View.GONE);
                lastTimeTv.setText("");
                phoneIv.setEnabled(false);
                orderStatusDetailTv.setText("救驾完成");
                cancleTv.setVisibility(View.GONE);
                orderStatusBtn.setVisibility(View.GONE);
            } else if (orderRealStatus == 100) {
                lastTimeTv.setText("");
                phoneIv.setEnabled(false);
                tousuTv.setVisibility(View.GONE);
                orderStatusDetailTv.setText("无人救驾，已取消");
                cancleTv.setVisibility(View.GONE);
                orderStatusBtn.setVisibility(View.GONE);
            } else if (orderRealStatus == 101) {
                lastTimeTv.setText("");
                orderStatusDetailTv.setText("主公未付款，救驾结束");
                phoneIv.setEnabled(false);
                cancleTv.setVisibility(View.GONE);
                tousuTv.setVisibility(View.GONE);
                orderStatusBtn.setVisibility(View.GONE);
            } else if (orderRealStatus == 102) {
                lastTimeTv.setText("");
                orderStatusDetailTv.setText("救驾纠纷，任务结束");
                cancleTv.setVisibility(View.GONE);
                phoneIv.setEnabled(false);
                tousuTv.setVisibility(View.GONE);
                orderStatusBtn.setVisibility(View.GONE);
            }

            // A viewer who is not the receiver on record sees the order as taken, with every
            // action hidden. getJiedanren must be non-null whenever tomemberid is non-zero.
            if (mAccount != null) {
                //接单者查看信息
                if (order.getTomemberid() != 0 && !("" + order.getJiedanren().getId()).equals(mAccount.id)) {
                    phoneIv.setEnabled(false);
                    tousuTv.setVisibility(View.GONE);
                    lastTimeTv.setText("");
                    orderStatusDetailTv.setText("大侠已抢单");
                    orderStatusBtn.setVisibility(View.GONE);
                    cancleTv.setVisibility(View.GONE);
                } else {
                    // Resets the cancel controls before the overlays, so state from an earlier
                    // draw doesn't carry over.
                    orderCancleDownTimeTv.setVisibility(View.GONE);
                    llOrderAllowOrNot.setVisibility(View.GONE);
                    tvAllowCancel.setVisibility(View.GONE);
                    // The sender asked to cancel. Once the receiver agrees, only the agreement
                    // text remains; until then the allow and refuse pair shows with the 72 hour
                    // reply countdown, worked out as on the sender side.
                    if (order.getFromMemberAskCancel() == 1) {
                        if (order.getToMemberAllowCancel() == 1) {
                            llOrderAllowOrNot.setVisibility(View.GONE);
                            orderStatusBtn.setVisibility(View.GONE);

                            orderStatusDetailTv.setVisibility(View.VISIBLE);
                            orderStatusDetailTv.setText("同意取消");
                            tvAllowCancel.setVisibility(View.GONE);
                            cancleTv.setVisibility(View.GONE);
                            orderCancleDownTimeTv.setVisibility(View.GONE);
                        } else {
                            orderStatusDetailTv.setText("主公请求取消救驾");
                            orderStatusBtn.setVisibility(View.GONE);
                            llOrderAllowOrNot.setVisibility(View.VISIBLE);
                            tvAllowCancel.setVisibility(View.VISIBLE);
                            cancleTv.setVisibility(View.GONE);
                            String askCancleTime = order.getFromMemberAskCancelTime();//卖家处理时间

                            if (!TextUtils.isEmpty(askCancleTime)) {
                                orderCancleDownTimeTv.setVisibility(View.VISIBLE);
                                long mTime = Long.parseLong(askCancleTime)/1000;//申请取消的时间戳
                                long nowTime = System.currentTimeMillis() / 1000;//现在的时间戳
                                long divTime = nowTime - mTime;
                                long overTime = 72 * 60 * 60;

                                //处理时间已经结束
                                if (divTime > overTime) {
                                    orderCancleDownTimeTv.setVisibility(View.GONE);
                                    orderStatusDetailTv.setText("救驾纠纷，任务结束");
                                    llOrderAllowOrNot.setVisibility(View.GONE);
                                    orderStatusBtn.setVisibility(View.GONE);
                                } else {//开始进行处理时间的倒计时
                                    long downTime = (overTime - divTime) * 1000;
                                    if (mAskCancleDownTimer != null) {
                                        mAskCancleDownTimer.cancel();
                                    }
                                    mAskCancleDownTimer = new CountDownTimer(downTime, 1000) {
                                        @Override
                                        public void onTick(long millisUntilFinished) {
                                            String time = DatesUtils.formatAskCancleDownTime(millisUntilFinished);
                                            orderCancleDownTimeTv.setVisibility(View.VISIBLE);
                                            orderCancleDownTimeTv.setText("还剩 " + time + " 超时订单将自动取消");
                                        }

                                        @Override
                                        public void onFinish() {
                                            orderCancleDownTimeTv.setVisibility(View.GONE);
                                            orderStatusDetailTv.setText("救驾纠纷，任务结束");
                                            orderCancleDownTimeTv.setVisibility(View.GONE);
                                            llOrderAllowOrNot.setVisibility(View.GONE);
                                            orderStatusBtn.setVisibility(View.GONE);
                                            sendOperateOrderBroatCast();
                                        }
                                    };
                                    mAskCancleDownTimer.start();
                                }
                            }
                        }
                    } else if (order.getTomemberAskCancel() == 1) {
                        if (order.getFromMemberAllowCancel() == 1) {
                            orderStatusDetailTv.setText("大侠同意取消");
                            orderCancleDownTimeTv.setVisibility(View.GONE);
                            tvAllowCancel.setVisibility(View.GONE);
                            cancleTv.setVisibility(View.GONE);
                        } else {
                            orderStatusDetailTv.setText("您申请取消救驾，等待大侠确认");
                            tvAllowCancel.setVisibility(View.GONE);
                            orderCancleDownTimeTv.setVisibility(View.GONE);
                            cancleTv.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
    }

    /**
     * 投诉
     */
    @OnClick(R.id.tousuTv)
    public void tousu(View v) {
        // Opens the complaint screen for the counterpart in tousuId, with this order's id under
        // "orderId".
        Intent intent = new Intent(this, TousuActivity.class);
        intent.putExtra("id", tousuId);
        intent.putExtra("orderId",orderid);
        startActivity(intent);
    }

    /**
     * 大侠取消接单:
     * 未付款:直接取消订单
     * 已付款:申请取消
     */
    private void cancleReceiveOrder() {
        // Option position 1 is the confirming button; any other choice just closes the dialog.
        DialogTool.showAlertDialogOptionFour(this, "要取消救驾吗？", "频繁取消将影响您的信誉", DialogTool.WENXINTISHI_CANCLE,
                DialogTool.WENXINTISHI_SURE,
                new DialogTool.OnAlertDialogOptionListener() {
                    @Override
                    protected void onClickOption(int position) {
                        super.onClickOption(position);
                        switch (position) {
                            case 1:
                                showLoadingDialog("正在取消");
                                // haspay picks the endpoint: 0 cancels outright and closes the
                                // screen on success, otherwise a cancel request is filed and a
                                // notice dialog explains the refund. A null answer only dismisses
                                // the loading dialog.
                                if (haspay == 0) {
                                    Request request = OrderApi.cancleOrder("http://api.sample-host.example/?action=tomemberDelorder", String.valueOf(orderid), new Response.Listener<BaseResultBean>() {
                                        @Override
                                        public void onResponse(BaseResultBean baseResultBean) {
                                            dismissLoadingDialog();
                                            if (baseResultBean != null) {
                                                if (baseResultBean.status == 1) {
                                                    sendOperateOrderBroatCast();
                                                    showToast("取消成功...");
                                                    finish();
                                                } else {
                                                    showToast(baseResultBean.info);
                                                }
                                            }
                                        }
                                    }, new Response.ErrorListener() {
                                        @Override
                                        public void onErrorResponse(VolleyError volleyError) {
                                            dismissLoadingDialog();
                                            showToast("取消失败...");
                                        }
                                    });
                                    startRequest(request);
                                } else {//已付款需要申请取消
                                    Request request = OrderApi.cancleOrder("http://api.sample-host.example/?action=tomemberAskCancelOrder", String.valueOf(orderid), new Response.Listener<BaseResultBean>() {
                                        @Override
                                        public void onResponse(BaseResultBean baseResultBean) {
                                            dismissLoadingDialog();
                                            if (baseResultBean != null) {
                                                if (baseResultBean.status == 1) {
                                                    // The screen stays open here, and the broadcast
                                                    // makes it refetch to show the pending request.
                                                    sendOperateOrderBroatCast();
                                                    showApplyCancleComplateDialog();
                                                } else {
                                                    showToast(baseResultBean.info);
                                                }
                                            }
                                        }
                                    }, new Response.ErrorListener() {
                                        @Override
                                        public void onErrorResponse(VolleyError volleyError) {
                                            dismissLoadingDialog();
                                            showToast("取消失败...");
                                        }
                                    });
                                    startRequest(request);
                                }
                                break;
                        }
                    }
                });
    }

    /**
     * Plain notice with one button; the click does nothing beyond closing it.
     */
    private void showApplyCancleComplateDialog() {
        DialogTool.showAlertDialogOptionThree(this, "您已经取消救驾", "付款金额会返还到您的钱包中", "知道啦", new DialogTool.OnAlertDialogOptionListener() {
            @Override
            protected void onClickOption(int position) {
                super.onClickOption(position);
            }
        });
    }

    /**
     * 主公取消订单:
     * 未付款:直接取消订单
     * 已付款:申请取消
     */
    private void cancleSendOrder() {
        // Same choice as the receiver path, but it sends the account id too and needs a signed-in
        // account. On success the outright-delete endpoint closes the screen, while the request
        // endpoint keeps it open with the notice dialog.
        if (mAccount != null) {
            DialogTool.showAlertDialogOptionFive(this, "主公，确定要取消救驾吗？", "否", "是", new DialogTool.OnAlertDialogOptionListener() {
                @Override
                protected void onClickOption(int position) {
                    super.onClickOption(position);
                    switch (position) {
                        case 1:
                            showLoadingDialog("正在取消");
                            mOrderData.getOrderRealStatus();
                            //订单未付款处理
                            final String requestUrl;
                            if (haspay == 0) {
                                requestUrl = "http://api.sample-host.example/?action=delorder";
                            } else {//订单已付款后处理
                                requestUrl = "http://api.sample-host.example/?action=askCancelOrder";
                            }
                            Request request = OrderApi.cancleOrder(requestUrl, String.valueOf(orderid), mAccount.id, new Response.Listener<BaseResultBean>() {
                                @Override
                                public void onResponse(BaseResultBean baseResultBean) {
                                    dismissLoadingDialog();
                                    if (baseResultBean != null) {
                                        if (baseResultBean.status != 1) {
                                            showToast(baseResultBean.info);
                                        } else if (requestUrl == "http://api.sample-host.example/?action=delorder") {
                                            sendOperateOrderBroatCast();
                                            showToast("取消成功...");
                                            finish();
                                        } else {
                                            sendOperateOrderBroatCast();
                                            showApplyCancleComplateDialog();
                                        }
                                    }
                                }
                            }, new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError volleyError) {
                                    dismissLoadingDialog();
                                    showToast("取消失败...");
                                }
                            });
                            startRequest(request);

                            break;
                    }
                }
            });


        }

    }

    /**
     * 取消订单
     */
    @OnClick(R.id.cancleTv)
    public void cancle(View v) {
        // Routes by the viewer's role for the order on screen; mOrderData must already be loaded.
        if (getOrderType(mOrderData) == DETAIL_RECEIVE) {
            cancleReceiveOrder();
        } else {
            cancleSendOrder();
        }
    }


    /**
     * 接单者操作订单
     */
    private void operationReveiveOrder() {
        // Acts on the status on screen: 1 grabs the order, 3 sends a reminder, 4 opens the comment
        // screen; other statuses do nothing.
        int orderRealStatus = mOrderData.getOrderRealStatus();
        if (orderRealStatus == 1) {
            if (mAccount != null) {
                showLoadingDialog("正在加载,请稍等...");
                Request request = OrderApi.robOrder(orderid, mAccount.id, new Response.Listener<BaseResultBean>() {
                    @Override
                    public void onResponse(BaseResultBean response) {
                        //抢单不成功和成功都需要刷新界面和列表
                        sendOperateOrderBroatCast();
                        dismissLoadingDialog();
                        if (response.status == 1) {
                            // On success option 0 closes the screen and option 1 stays on it; on
                            // failure option 0 also closes it, after the server's info is shown.
                            DialogTool.showAlertDialogOptionsix(OrderDetailActivity.this, "恭喜大侠！\n主公已收到你的救驾信息！\n请等待确认！", "继续抢单", "救驾详情", new DialogTool.OnAlertDialogOptionListener() {
                                @Override
                                protected void onClickOption(int position) {
                                    super.onClickOption(position);
                                    switch (position) {
                                        case 0:
                                            finish();
                                            break;
                                    }
                                }
                            });
                        } else {
                            DialogTool.showAlertDialogOptionThree(OrderDetailActivity.this, "对不起，抢单失败！", "保持良好记录，发现订单快速猛戳按钮，祝您好运！", "确定", new DialogTool.OnAlertDialogOptionListener() {
                                @Override
                                protected void onClickOption(int position) {
                                    super.onClickOption(position);
                                    switch (position) {
                                        case 0:
                                            finish();
                                            break;
                                    }
                                }
                            });
                            showToast(response.info);
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        dismissLoadingDialog();
                        showToast(VolleyErrorHelper.getErrorType(volleyError, mContext));
                    }
                });
                startRequest(request);
            }
        } else if (orderRealStatus == 3) {
            showLoadingDialog("正在加载,请稍等...");
            // Reads the new reminder count from the Order in the answer and relabels the button at
            // once; from three it becomes the complaint label that operationOrder checks.
            Request mRequest = OrderApi.cuikuanRequest(String.valueOf(mOrderData.getOrderid()), new Response.Listener<BaseResultBean>() {
                @Override
                public void onResponse(BaseResultBean baseResultBean) {
                    dismissLoadingDialog();
                    if (baseResultBean != null) {
                        if (baseResultBean.status == 1) {
                            sendOperateOrderBroatCast();
                            Order orderDta = (Order) baseResultBean.data;
                            int ask_money_times = orderDta.getAsk_money_times();
                            com.litesuits.android.log.Log.w("ask_money_times", "ask_money_times" + ask_money_times);
                            if (ask_money_times >= 3) {
                                orderStatusBtn.setText("投诉");
                            } else {
                                orderStatusBtn.setText("请主公验收任务(" + ask_money_times + "次)");
                            }
                            showToast("已提醒主公验收，请耐心等待");
                        } else {
                            showToast(baseResultBean.info);
                        }
                    } else {
                        showToast("催款失败...");
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    dismissLoadingDialog();
                    showToast("催款失败...");
                }
            });
            startRequest(mRequest);
        } else if (orderRealStatus == 4) {//评价
            Intent intent = new Intent(this, JudgeActivity.class);
            intent.putExtra("order", mOrderData);
            startActivityForResult(intent, REQUEST_CODE_COMMENT);
        }
    }

    /**
     * 发布者操作 订单
     */
    public void operationSendOrder() {
        // Status 2 opens PayActivity for a result, 3 confirms acceptance and releases the reward
        // after a confirmation dialog, 4 opens the comment screen; other statuses do nothing.
        com.litesuits.android.log.Log.w("xx", "xx");
        int orderRealStatus = mOrderData.getOrderRealStatus();
        //付款
        if (orderRealStatus == 2) {
            Intent intent = new Intent(this, PayActivity.class);
            intent.putExtra("order", mOrderData);
            startActivityForResult(intent, REQUEST_CODE_PAY);
        } else if (orderRealStatus == 3) {
            //验收
            DialogTool.showAlertDialogOptionFour(this, "赏金正式支付确认", "确认后赏金将正式支付给大侠\n请谨慎操作", "稍后支付", "确认支付", new DialogTool.OnAlertDialogOptionListener() {
                @Override
                protected void onClickOption(int position) {
                    super.onClickOption(position);
                    switch (position) {
                        case 1:
                            // Only option 1 of the confirmation sends the request. After success,
                            // option 0 of the result dialog opens the comment screen and closes
                            // this one, and option 1 refetches the order.
                            showLoadingDialog("加载中，请稍等...");
                            Request request = OrderApi.confirmPayRequest(String.valueOf(orderid), new Response.Listener<BaseResultBean>() {
                                @Override
                                public void onResponse(BaseResultBean baseResultBean) {
                                    dismissLoadingDialog();
                                    if (baseResultBean != null) {
                                        if (baseResultBean.status == 1) {
                                            sendOperateOrderBroatCast();
                                            DialogTool.showAlertDialogOptionThree(OrderDetailActivity.this, "恭喜主公！救驾顺利完成！", "赏金已实时支付给大侠，\n去给大侠点个赞吧。", "评价大侠", new DialogTool.OnAlertDialogOptionListener() {
                                                @Override
                                                protected void onClickOption(int position) {
                                                    super.onClickOption(position);
                                                    switch (position) {
                                                        case 0:
                                                            startActivityForResult(new Intent(getApplicationContext(), JudgeActivity.class).putExtra("order", mOrderData), REQUEST_CODE_COMMENT);
                                                            finish();
                                                            break;
                                                        case 1:
                                                            getOrderDetailFromServer(orderid);
                                                            break;
                                                    }
                                                }
                                            });
                                        } else {
                                            showToast(baseResultBean.info);
                                        }
                                    }
                                }
                            }, new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError volleyError) {
                                    dismissLoadingDialog();
                                    showToast("验收失败...");
                                }
                            });
                            startRequest(request);
                            break;
                    }
                }
            });
        } else if (orderRealStatus == 4) {//评价
            Intent intent = new Intent(this, JudgeActivity.class);
            intent.putExtra("order", mOrderData);
            startActivityForResult(intent, REQUEST_CODE_COMMENT);
        }
    }

    /**
     * Picks the sender member the same way setSendMemberData does and opens its record screen with
     * persontype 1; orderType must parse as an integer.
     */
    @OnClick(R.id.userInfoLl)
    public void gotoPersonInfo(View v) {
        getOrderType(mOrderData);
        Member receverMember;
        if (mOrderData.getFadanren() != null) {
            receverMember = mOrderData.getFadanren();
        } else {
            receverMember = mOrderData.getMember();
        }
        com.litesuits.android.log.Log.e("昵称------------", "" + receverMember.getNikename());
        Intent intent = new Intent(this, AssessRecordActivity1.class);
        intent.putExtra("type",Integer.valueOf(orderType));
        intent.putExtra("persontype",Integer.valueOf("1"));
        intent.putExtra("receverMember", receverMember);
        startActivity(intent);
    }

    /**
     * Opens the receiver member's record with persontype 2; getJiedanren must be non-null.
     */
    @OnClick(R.id.receiverUserInfoLl)
    public void gotoPersonInfo2(View v) {
        getOrderType(mOrderData);
        Member receverMember = mOrderData.getJiedanren();
        com.litesuits.android.log.Log.e("昵称------------", "" + receverMember.getNikename());
        Intent intent = new Intent(this, AssessRecordActivity1.class);
        intent.putExtra("type", Integer.valueOf(orderType));
        intent.putExtra("persontype", Integer.valueOf("2"));
        intent.putExtra("receverMember", receverMember);
        startActivity(intent);
    }

    /**
     * The button's current text decides the action: the complaint label opens TousuActivity with
     * the id under "oid", and any other text runs the viewer role's operation for the current
     * status.
     */
    @OnClick(R.id.orderStatusBtn)
    public void operationOrder(View v) {
        if (orderStatusBtn.getText().toString().equals("投诉")) {
            Intent i = new Intent(this, TousuActivity.class);
            i.putExtra("oid", orderid);
            i.putExtra("id", tousuId);
            startActivity(i);
        } else {
            if (getOrderType(mOrderData) == DETAIL_RECEIVE) {
                operationReveiveOrder();
                com.litesuits.android.log.Log.w("re", "re");
            } else {
                operationSendOrder();
                com.litesuits.android.log.Log.w("se", "se");
            }
        }
    }

    /**
     * 再次派单
     *
     * @param v
     */
    @OnClick(R.id.orderStatusBtn)
    public void sendOrderAgin(View v) {
        // Bound to the same button; acts only for the sender, and only when the label is the
        // re-dispatch text set for status 100.
        if (getOrderType(mOrderData) == DETAIL_SEND) {
            if (orderStatusBtn.getText().toString().equals("再次派单")) {
                sendOrderAginAsk();
                com.litesuits.android.log.Log.w("再次", "再次");
            }
        }
    }

    /**
     * Posts the order id as form field "id" through Volley's shared queue rather than OrderApi,
     * behind a local dialog the user may cancel; the raw string reply goes to parseJson.
     */
    private void sendOrderAginAsk() {
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("正在派单...");
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.show();
        final Map<String, String> map = new HashMap<String, String>();
        map.put("id", orderid);
        com.litesuits.android.log.Log.w("id", "id" + orderid);
        RequestQueue mQueue = AgileVolley.getRequestQueue();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://api.sample-host.example/?action=newpublishorder",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        com.litesuits.android.log.Log.w("T2221212AGss", response);
                        dialog.dismiss();
                        parseJson(response);
                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                com.litesuits.android.log.Log.e("TAG", error.getMessage(), error);
                dialog.dismiss();
                Toast.makeText(OrderDetailActivity.this, "服务器链接失败", Toast.LENGTH_SHORT).show();
            }
        }) {
            // Volley reads the POST form body from this override, so the map built above is the
            // whole payload.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return map;
            }

        };
        mQueue.add(stringRequest);
    }

    /**
     * Gson maps the reply onto StateMessage. Status 1 broadcasts this order's id and closes the
     * screen; anything else shows the server's info.
     */
    private void parseJson(String s) {
        Gson g = new Gson();
        StateMessage info = g.fromJson(s, StateMessage.class);
        if (info.status == 1) {
            Toast.makeText(this, "再次派单成功", Toast.LENGTH_SHORT).show();
            sendOperateOrderBroatCast(orderid);
            finish();
        } else {
            Toast.makeText(this, info.info, Toast.LENGTH_LONG).show();
        }

    }

    /**
     * 同意对方取消订单申请
     */
    @OnClick(R.id.tv_allow_cancel)
    public void allowCancle(View v) {
        allowPass();
    }

    /**
     * Agrees to the other side's cancel request through the endpoint for the viewer's role.
     */
    public void allowPass() {
        if (mAccount != null) {
            if (getOrderType(mOrderData) == DETAIL_SEND) {
                showLoadingDialog("请稍后");
                // The allow button is disabled during the request so a second tap can't send it
                // twice, and enabled again on failure.
                tvAllowCancel.setEnabled(false);
                Request request = OrderApi.fromMemberAllowCancelOrder(orderid, mAccount.id, new Response.Listener<BaseResultBean>() {
                    @Override
                    public void onResponse(BaseResultBean baseResultBean) {
                        if (baseResultBean.status == 1) {
                            dismissLoadingDialog();
                            // Success only sets the local flag and redraws from mOrderData; the
                            // broadcast then brings fresh data through RefreshReceiver.
                            mOrderData.setFromMemberAllowCancel(1);
                            setViewData(mOrderData);
                            sendOperateOrderBroatCast();
                        } else {
                            dismissLoadingDialog();
                            showToast(baseResultBean.info);
                            tvAllowCancel.setEnabled(true);
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        dismissLoadingDialog();
                        tvAllowCancel.setEnabled(true);
                        showToast(VolleyErrorHelper.getErrorType(volleyError, mContext));
                    }
                });
                startRequest(request);
            } else {
                if (mAccount != null) {
                    showLoadingDialog("请稍后");
                    tvAllowCancel.setEnabled(false);
                    Request request = OrderApi.toMemberAllowCancelOrder(orderid, mAccount.id, new Response.Listener<BaseResultBean>() {
                        @Override
                        public void onResponse(BaseResultBean baseResultBean) {
                            if (baseResultBean.status == 1) {
                                dismissLoadingDialog();
                                mOrderData.setToMemberAllowCancel(1);
                                setViewData(mOrderData);
                                tvAllowCancel.setEnabled(true);
                                sendOperateOrderBroatCast();
                            } else {
                                dismissLoadingDialog();
                                showToast(baseResultBean.info);
                                tvAllowCancel.setEnabled(true);
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            tvAllowCancel.setEnabled(true);
                            dismissLoadingDialog();
                            showToast(VolleyErrorHelper.getErrorType(volleyError, mContext));
                        }
                    });
                    startRequest(request);
                }
            }
        }
    }

    /**
     * 不同意对方取消申请
     */
    @OnClick(R.id.tv_refuse_cancel)
    public void refuseCancle(View v) {
        // Refuses the request, then clears fromMemberAskCancel locally so the redraw drops the
        // overlay before the broadcast brings fresh data.
        if (mAccount != null) {
            showLoadingDialog("请稍后");
            Request request = OrderApi.refuseCancelOrder(orderid, mAccount.id, new Response.Listener<BaseResultBean>() {
                @Override
                public void onResponse(BaseResultBean baseResultBean) {
                    if (baseResultBean.status == 1) {
                        dismissLoadingDialog();
                        mOrderData.setFromMemberAskCancel(0);
                        setViewData(mOrderData);
                        sendOperateOrderBroatCast();
                    } else {
                        dismissLoadingDialog();
                        showToast(baseResultBean.info);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    dismissLoadingDialog();
                    showToast(VolleyErrorHelper.getErrorType(volleyError, mContext));
                }
            });
            startRequest(request);
        }
    }

    /**
     * 打电话
     */
    @OnClick(R.id.phoneIv)
    public void phone(View v) {
        // The number comes from the tag set while members were drawn; ACTION_DIAL opens the dialer
        // with it filled in rather than placing the call.
        String phoneNumber = (String) v.getTag();
        if (!TextUtils.isEmpty(phoneNumber)) {
            Intent intent = new Intent(
                    Intent.ACTION_DIAL, Uri.parse("tel:"
                    + phoneNumber));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else {
            showToast("没有电话号码");
        }
    }

    @OnClick(R.id.receiverPhoneIv)
    public void receverPhone(View v) {
        // Same as phone, for the receiver's icon.
        String phoneNumber = (String) v.getTag();
        if (!TextUtils.isEmpty(phoneNumber)) {
            Intent intent = new Intent(
                    Intent.ACTION_DIAL, Uri.parse("tel:"
                    + phoneNumber));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else {
            showToast("没有电话号码");
        }
    }

    /**
     * 发送订单操作刷新广播
     */
    private void sendOperateOrderBroatCast(String orderid) {
        // Carries the given id; parseJson passes the current orderid.
        Intent intent = new Intent();
        intent.putExtra("orderid", orderid);
        intent.setAction(ACTION_OPEARATE_ORDER);
        sendBroadcast(intent);
    }

    /**
     * 发送订单操作刷新广播
     */
    private void sendOperateOrderBroatCast() {
        // Carries the current orderid, so this screen's RefreshReceiver also picks it up and
        // refetches.
        Intent intent = new Intent();
        intent.putExtra("orderid", orderid);
        intent.setAction(ACTION_OPEARATE_ORDER);
        sendBroadcast(intent);
    }

    /**
     * 发送上一界面刷新广播
     */
    private void sendRefreshListBroatCast() {
        // Carries no id, so RefreshReceiver ignores it and only other listeners react.
        Intent intent = new Intent();
        intent.setAction(ACTION_OPEARATE_ORDER);
        sendBroadcast(intent);
    }

    /**
     * Only RESULT_OK counts. After payment a broadcast makes this screen refetch the new status;
     * after a comment the screen closes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_PAY) {
                if (mOrderData != null) {
                    sendOperateOrderBroatCast();
                }
                com.litesuits.android.log.Log.w("zzz", "zzz");
            } else if (requestCode == REQUEST_CODE_COMMENT) {
                finish();
            } else if (requestCode == REQUEST_CODE_COMPLAINT) {
            }
        }
    }


    /**
     * Listens for the "weixinpay" action for this screen's lifetime.
     */
    private void setWeixinBroadcast() {
        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction("weixinpay");
        mReceiver = new WeixinReceiver();
        registerReceiver(mReceiver, mIntentFilter);
    }

    private class WeixinReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Re-broadcasts with this order's id so this screen and any lists refresh; ignored
            // until an order is loaded.
            if (intent.getAction().equals("weixinpay")) {
                if (mOrderData != null) {
                    sendOperateOrderBroatCast();
                    com.litesuits.android.log.Log.w("weixin", "weixin");
                }
            }
        }
    }

    /**
     * Same confirmation flow as status 3 in operationSendOrder, except that a success sends no
     * broadcast before the result dialog.
     */
    public void orderCui() {
        DialogTool.showAlertDialogOptionFour(this, "赏金正式支付确认", "确认后赏金将正式支付给大侠\n请谨慎操作", "稍后支付", "确认支付", new DialogTool.OnAlertDialogOptionListener() {
            @Override
            protected void onClickOption(int position) {
                super.onClickOption(position);
                switch (position) {
                    case 1:
                        showLoadingDialog("加载中，请稍等...");
                        Request request = OrderApi.confirmPayRequest(String.valueOf(orderid), new Response.Listener<BaseResultBean>() {
                            @Override
                            public void onResponse(BaseResultBean baseResultBean) {
                                dismissLoadingDialog();
                                if (baseResultBean != null) {
                                    if (baseResultBean.status == 1) {
                                        DialogTool.showAlertDialogOptionThree(OrderDetailActivity.this, "恭喜主公！救驾顺利完成！", "赏金已实时支付给大侠，\n去给大侠点个赞吧。", "评价大侠", new DialogTool.OnAlertDialogOptionListener() {
                                            @Override
                                            protected void onClickOption(int position) {
                                                super.onClickOption(position);
                                                switch (position) {
                                                    case 0:
                                                        startActivityForResult(new Intent(getApplicationContext(), JudgeActivity.class).putExtra("order", mOrderData), REQUEST_CODE_COMMENT);
                                                        finish();
                                                        break;
                                                    case 1:
                                                        getOrderDetailFromServer(orderid);
                                                        break;
                                                }
                                            }
                                        });
                                    } else {
                                        showToast(baseResultBean.info);
                                    }
                                }
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError volleyError) {
                                dismissLoadingDialog();
                                showToast("验收失败...");
                            }
                        });
                        startRequest(request);
                        break;
                }
            }
        });
    }

    /***************音频处理****************/
    private void playerCompleListener() {
        // Needs player.mediaPlayer to exist, so it must run after initMusicPro; on completion the
        // speaker icon returns to its idle image.
        player.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                showToast("语音播放完毕");
                img_voice.setBackgroundResource(R.drawable.voice_laba_un);
            }

        });
    }

    private void initMusicPro() {
        // Binds a new Player to the seek bar, and the bar's drags back to the player through
        // SeekBarChangeEvent.
        musicProgress = (SeekBar) findViewById(R.id.music_progress);
        player  = new Player(musicProgress);
        musicProgress.setOnSeekBarChangeListener(new SeekBarChangeEvent());
    }
    /***************停止播放****************/
    @Override
    protected void onPause() {
        // Stops playback whenever the screen leaves the foreground and resets the speaker icon.
        super.onPause();
        player.stop();
        img_voice.setBackgroundResource(R.drawable.voice_laba_un);
        com.litesuits.android.log.Log.w("onpause", "onpause");
    }


    /******************音频拖动条*******************/
    class SeekBarChangeEvent implements SeekBar.OnSeekBarChangeListener {
        /**
         * Target position in milliseconds, worked out on every change as progress × duration ÷
         * max: with max 100, progress 50 on a 30,000 ms clip gives 15,000. The seek is applied
         * only when the finger lifts.
         */
        int progress;

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {
            this.progress = progress * player.mediaPlayer.getDuration()
                    / seekBar.getMax();
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // seekTo()的参数是相对与影片时间的数字，而不是与seekBar.getMax()相对的数字
            player.mediaPlayer.seekTo(progress);
        }
    }

}
