/*
 * Shows an order that has just been published while it waits to be taken. The screen has a map
 * centred on the order's point or the user's cached location, markers for nearby members, a
 * 1200-second countdown and a simulated waiting count. onCreate reads the order id and coordinates
 * from the intent, sets up the map and requests nearby members, then starts two background
 * threads. timekr posts the countdown to the UI thread through handler, and numTimetaskHuobao
 * sends rising counts through waitCountHandler. A matching broadcast triggers an order-detail
 * request that may set receiverNum to 1, which changes the count shown and suppresses the timeout
 * dialog.
 */
package com.lornemex.cn.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.lornemex.cn.R;
import com.lornemex.cn.api.OrderApi;
import com.lornemex.cn.base.IdoBaseActivity;
import com.lornemex.cn.bean.IDoLocation;
import com.lornemex.cn.bean.Member;
import com.lornemex.cn.bean.Order;
import com.lornemex.cn.bean.response.BaseResultBean;
import com.lornemex.cn.config.IdoCache;
import com.lornemex.cn.utils.DialogTool;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Random;

/**
 * Activity for wait order
 */
public class WaitingReceiveOrderActivity extends IdoBaseActivity implements AMapLocationListener, AMap.OnMarkerClickListener, Runnable,
        LocationSource, AMap.OnCameraChangeListener {

    @InjectView(R.id.backIv)
    ImageView backIv;
    @InjectView(R.id.cancleTv)
    TextView cancleTv;
    @InjectView(R.id.titleId)
    RelativeLayout titleId;
    @InjectView(R.id.wa_phonenumid)
    TextView waPhonenumid;

    @InjectView(R.id.waitNumberTv)
    TextView waitNumberTv;
    @InjectView(R.id.waitshijianid)
    TextView waitshijianid;

    @InjectView(R.id.noticeLl)
    LinearLayout noticeLl;
    @InjectView(R.id.wa_waitmapid)
    MapView mapview;

    @InjectView(R.id.aw_dingwei)
    RelativeLayout awDingwei;
    @InjectView(R.id.aw_zhongxinid)
    ImageView awZhongxinid;
    @InjectView(R.id.headimgId)
    ImageView headimgId;
    @InjectView(R.id.nameid)
    TextView nameid;
    @InjectView(R.id.sexId)
    ImageView sexId;
    @InjectView(R.id.vipid)
    ImageView vipid;
    @InjectView(R.id.fuwuId)
    ImageView fuwuId;
    @InjectView(R.id.juliid)
    TextView juliid;
    @InjectView(R.id.dialogdanrencancleid)
    ImageView dialogdanrencancleid;
    @InjectView(R.id.touid)
    LinearLayout touid;
    @InjectView(R.id.xianid)
    TextView xianid;
    @InjectView(R.id.tag)
    TextView tag;
    @InjectView(R.id.tag2id)
    TextView tag2id;
    @InjectView(R.id.tag3id)
    TextView tag3id;
    @InjectView(R.id.tagix)
    LinearLayout tagix;
    @InjectView(R.id.star)
    ImageView star;
    @InjectView(R.id.star2id)
    ImageView star2id;
    @InjectView(R.id.star3id)
    ImageView star3id;
    @InjectView(R.id.star4id)
    ImageView star4id;
    @InjectView(R.id.star5id)
    ImageView star5id;
    @InjectView(R.id.fenzhiid)
    TextView fenzhiid;
    @InjectView(R.id.cishuid)
    TextView cishuid;
    @InjectView(R.id.chengjiaoid)
    TextView chengjiaoid;
    @InjectView(R.id.dizhiid)
    TextView dizhiid;
    @InjectView(R.id.deid)
    LinearLayout deid;
    @InjectView(R.id.xian2id)
    TextView xian2id;
    @InjectView(R.id.qiangdanid)
    TextView qiangdanid;
    @InjectView(R.id.paydanbtnid)
    Button paydanbtnid;
    @InjectView(R.id.goutongbtnid)
    Button goutongbtnid;
    @InjectView(R.id.ihiuhiid)
    RelativeLayout ihiuhiid;

    /**
     * The activity is constructed on the main thread, so this handler is bound to it and runnables
     * that timekr posts here run where touching views is allowed.
     */
    private Handler handler = new Handler();// 创建handler

    /**
     * Shared between threads: the timekr thread decrements it, and the runnables it posts read it
     * later on the UI thread. Each label therefore shows whatever value time holds when its
     * runnable runs.
     */
    private int time = 1200;// 设置总时间（秒）


    /**
     * Set to 1 once the order's detail shows it is no longer waiting (a taker has it, or it ended);
     * while it is 0 the countdown's count update is skipped and the timeout dialog shows once the
     * countdown ends.
     */
    private int receiverNum = 0;

    /**
     * Follows the same thread rule as handler, so messages from the simulation thread are
     * dispatched here on the main thread. The message's what field carries the count:
     * sendEmptyMessage(37) shows "37".
     */
    Handler waitCountHandler = new Handler() {
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            waitNumberTv.setText(msg.what + "");
        };
    };

    /**
     * 订单id
     */
    private String mOrderid;

    /**
     * Map centre taken from the starting intent. Both values default to 0 when the extra is
     * absent, and initMap treats the pair 0,0 as missing.
     */
    private double lat;
    private double lng;

    /**
     * Null until initMap takes the map from mapview; the null check there keeps setUpMap from
     * running twice.
     */
    private AMap aMap;

    /**
     * Null until the nearby-members request succeeds, and it is read only from inside that
     * response.
     */
    private List<Member> memberList;

    // 注册广播监听订单状态
    RefreshReceiver mRefreshRecevier;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.inject, because injection looks up every bound
        // view in it.
        setContentView(R.layout.activity_wait);
        ButterKnife.inject(this);
        // MapView needs this onCreate call with the saved state before initMap calls getMap. The
        // onResume, onPause, onSaveInstanceState and onDestroy overrides below forward the rest of
        // its lifecycle.
        mapview.onCreate(savedInstanceState);
        mRefreshRecevier = new RefreshReceiver();
        IntentFilter intentFilter = new IntentFilter("ido_action_opearate_order");
        // Registered here and unregistered in onDestroy, so order broadcasts are handled for the
        // activity's whole life, including while it is paused.
        registerReceiver(mRefreshRecevier, intentFilter);

        // Read before initMap because loadNearbyInfo sends this id with the nearby request. A
        // missing extra leaves it null.
        mOrderid = getIntent().getStringExtra("orderid");
        // 地图定位初始地点

        lat = getIntent().getDoubleExtra("lat", 0);
        lng = getIntent().getDoubleExtra("lng", 0);

        // Runs only after the id and coordinates are read, because both the nearby request and the
        // camera position depend on them.
        initMap();

        // 超时
        timekr();
        // Exceptions, including InterruptedException, are only printed, so a failure ends the
        // simulated count silently. Nothing stops this thread on destroy; it keeps sending to
        // waitCountHandler for its full run.
        Thread huobao = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    numTimetaskHuobao();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        huobao.start();

        // The published dialog opens right away, over the map and both running threads. Option 0
        // only finishes; option 1 opens DoingOrderActivity and then finishes.
        DialogTool.showAlertDialogOptionFour(WaitingReceiveOrderActivity.this, "发布成功", "您的任务已经发布成功，请耐心等待抢单，您也可以到正在进行的订单中进查看", "返回首页", "立即查看",
                new DialogTool.OnAlertDialogOptionListener() {

                    @Override
                    protected void onClickOption(int position) {
                        super.onClickOption(position);
                        switch (position) {
                            case 0:// 返回
                                finish();
                                break;
                            case 1: {// 查看
                                Intent intent = new Intent(mContext, DoingOrderActivity.class);
                                startActivity(intent);
                                finish();
                            }
                                break;
                        }
                    }
                });

    }

    /**
     * 刷新订单
     * 
     * @param orderid
     */
    private void getOrderDetailFromServer(String orderid) {
        // An order that is no longer waiting (real status other than 1) sets receiverNum, so the
        // timeout dialog does not show for it. Errors are ignored.
        Request request = OrderApi.orderDetailRequest(orderid, "1", new Response.Listener<BaseResultBean>() {

            @Override
            public void onResponse(BaseResultBean response) {
                if (response != null) {
                    if (response.status == 1) {
                        // For status 1 the payload is taken to be an Order, and the cast relies on
                        // that.
                        Order myOrder = (Order) response.data;
                        // Real status 1 counts as still waiting and changes nothing. Any other
                        // value, for example 2, sets receiverNum to 1, after which the countdown
                        // writes "1" to waitNumberTv every second.
                        if (myOrder.getOrderRealStatus() != 1) {
                            receiverNum = 1;
                            return;
                        }
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        // startRequest comes from the base activity; the listener above runs when the response
        // arrives.
        startRequest(request);
    }

    /**
     * Starts a thread that ticks once a second. Each tick posts the count and the remaining
     * seconds to the UI thread, and the last tick may also post the timeout dialog.
     */
    private void timekr() {
        Thread t = new Thread() {
            public void run() {
                // Reset here, so each thread counts down from 1200 no matter what value time held
                // before.
                time = 1200;
                while (time > 0) {
                    // Decremented before the sleep, so the first label, shown after one second,
                    // reads 1199, and the last reads 0.
                    time--;
                    try {
                        sleep(1000);

                        // While receiverNum is 0 this runnable does nothing, leaving waitNumberTv
                        // to the simulated count. Once receiverNum is 1 it writes "1" every
                        // second, alternating with waitCountHandler's updates.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (receiverNum > 0) {
                                    waitNumberTv.setText(String.valueOf(receiverNum));
                                }
                            }
                        });

                        handler.post(new Runnable() {
                            @Override
                            // UI thread
                            public void run() {
                                waitshijianid.setText("" + time);
                            }
                        });

                        // Checked after the final label is posted, so the timeout dialog is queued
                        // behind the "0" update.
                        if (time == 0) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // The dialog shows only when no status change arrived and the
                                    // activity is not already finishing, for example after a
                                    // successful cancel. Option 0 finishes; option 1 opens
                                    // SendOrderActivity and then finishes.
                                    if (receiverNum == 0 && !isFinishing()) {
                                        DialogTool.showAlertDialogOptionFour(WaitingReceiveOrderActivity.this, "您的订单已超时", "很抱歉，貌似我们的活儿宝都在忙,暂时不能为您提供服务", "返回首页", "提高佣金",
                                                new DialogTool.OnAlertDialogOptionListener() {

                                                    @Override
                                                    protected void onClickOption(int position) {
                                                        super.onClickOption(position);
                                                        switch (position) {
                                                            case 0:
                                                                finish();
                                                                break;
                                                            case 1:
                                                                startActivity(new Intent(WaitingReceiveOrderActivity.this, SendOrderActivity.class));
                                                                finish();
                                                                break;
                                                        }
                                                    }
                                                });
                                    }
                                }
                            });
                        }
                    } catch (Exception e) {
                        // The catch sits inside the while, so an exception in one tick is printed
                        // and counting goes on with the next second.
                        e.printStackTrace();
                    }
                }
                // A Thread created without a Runnable has a run that returns at once, so this call
                // just ends the thread.
                super.run();
            }
        };
        t.start();
    }

    // 模拟等待人数逐渐增加
    public void numTimetaskHuobao() throws Exception {

        // count runs through three phases and only ever grows, and each new value is sent as the
        // message's what field.
        int count = 0;
        int time = 0;
        for (time = 0; time < 50; time++) {
            // The cast covers the whole sum, so each second adds 0 to 9. For example, count 12 and
            // random 0.57 give (int)17.7 = 17. Over 50 seconds this adds up to 450.
            count = (int) (count + Math.random() * (10));
            waitCountHandler.sendEmptyMessage(count);
            Thread.sleep(1000);
        }
        // Only the array length matters, and nextInt(8) returns 0 to 7.
        int[] ages = new int[] { 1, 2, 3, 4, 5, 6, 7, 8, 9 }; // 定义数组

        for (time = 0; time < 450; time++) {
            int timestart = 0;
            Random rand = new Random();
            // timestart is 0 on every pass, so a draw of 0 (1 in 8) adds one and sends without
            // sleeping, while any other draw sleeps a second with no change. The 450 passes take
            // about 394 seconds on average and add about 56.
            int i = rand.nextInt(ages.length - 1);

            if (timestart == i) {
                count++;
                waitCountHandler.sendEmptyMessage(count);
            } else {
                Thread.sleep(1000);
                timestart++;
            }
        }

        int[] ages2 = new int[] { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14 }; // 定义数组

        for (time = 0; time < 700; time++) {
            int timestart = 0;
            Random rand = new Random();
            // nextInt(13) returns 0 to 12, so 1 pass in 13 adds one. The 700 passes average about
            // 646 seconds and about 54 increments.
            int i = rand.nextInt(ages2.length - 1);

            if (timestart == i) {
                count++;
                waitCountHandler.sendEmptyMessage(count);
            } else {
                Thread.sleep(1000);
                timestart++;
            }
        }

    }

    /**
     * 定位到我现在的位置，设置中心缩放4
     * 
     * @param v
     */
    public void dingWei(View v) {
        // Does nothing when no location has been cached. Otherwise it jumps without animation to
        // that location at zoom 4, much wider than the zoom 13 that initMap uses.
        IDoLocation mylocation = IdoCache.getLastMyLocation();

        if (null != mylocation) {
            // 设置缩放级别
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mylocation.lat, mylocation.lng), 4));
        }
    }

    /**
     * 设置页面监听
     */
    private void setUpMap() {

        // The custom icon replaces the default location marker, and a stroke width of 0 draws no
        // outline around the accuracy circle.
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.first_34));
        myLocationStyle.strokeColor(Color.BLACK);
        myLocationStyle.radiusFillColor(Color.GRAY);
        myLocationStyle.strokeWidth(0.0f);

        aMap.setMyLocationStyle(myLocationStyle);

        aMap.setOnMarkerClickListener(this);// 设置点击marker事件监听器

        // This activity serves as the map's location source, so the map calls its activate and
        // deactivate as the location layer is turned on and off.
        aMap.setLocationSource(this);// 设置定位监听

        aMap.getUiSettings().setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        aMap.setOnCameraChangeListener(this);
    }

    /**
     * 初始化地图
     */
    private void initMap() {

        if (aMap == null) {
            aMap = mapview.getMap();
            setUpMap();
        }

        // 获取附近人员信息
        loadNearbyInfo();

        // 以当前位置为中心
        if (lat == 0 && lng == 0) {
            // Both coordinates being 0 means the intent gave none, so the last cached location is
            // used instead; with none cached, the camera keeps the map's default. A point like lat
            // 31.2, lng 0 is not treated as missing.
            IDoLocation mylocation = IdoCache.getLastMyLocation();
            if (mylocation != null) {
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mylocation.lat, mylocation.lng), 13));
            }
        } else {
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng), 13));
        }
    }

    /**
     * 加载周围的人
     */
    private void loadNearbyInfo() {

        // On status 1 the payload is taken as a list of members and drawn. Other statuses, null
        // responses and errors leave the map without markers.
        Request nearbyRequest = OrderApi.loadOrderNearbyInfo(mOrderid, new Response.Listener<BaseResultBean>() {

            @Override
            public void onResponse(BaseResultBean baseResultBean) {

                if (baseResultBean != null) {
                    if (baseResultBean.status == 1) {
                        memberList = (List<Member>) baseResultBean.data;
                        drawMarkersFriend();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        startRequest(nearbyRequest);
    }

    /**
     * 在地图上标出周围的人
     */
    private void drawMarkersFriend() {
        // This overwrites the simulated count on waitNumberTv, which waitCountHandler then overwrites
        // again on its next tick.
        waitNumberTv.setText("" + memberList.size());
        for (int i = 0; i < memberList.size(); i++) {

            // Members with either coordinate equal to 0 are skipped, yet they still count in the
            // size shown above.
            if (memberList.get(i).getLng() != 0 && memberList.get(i).getLat() != 0) {
                LatLng point = new LatLng(memberList.get(i).getLat(), memberList.get(i).getLng());
                MarkerOptions markerOption = new MarkerOptions().position(point).draggable(true);
                if (memberList.get(i).getNikename() != null) {
                    // The index i is passed to period only for members whose nickname is set.
                    markerOption.period(i);
                }

                // Icon choice: sex "1" with level "2" gives a1_12, and sex "1" with any other
                // level gives a1_08. Any other sex, null included, gives a1_11 for level "2" and
                // a1_07 otherwise; for example, a null sex with level "3" gets a1_07.
                if (memberList.get(i).getSex() != null && memberList.get(i).getSex().equals("1")) {
                    // male
                    if ("2".equals(memberList.get(i).getLevel())) {
                        markerOption.icon(BitmapDescriptorFactory.fromResource(R.drawable.a1_12));
                    } else {
                        markerOption.icon(BitmapDescriptorFactory.fromResource(R.drawable.a1_08));
                    }
                } else {// for female
                    if ("2".equals(memberList.get(i).getLevel())) {
                        markerOption.icon(BitmapDescriptorFactory.fromResource(R.drawable.a1_11));
                    } else {
                        markerOption.icon(BitmapDescriptorFactory.fromResource(R.drawable.a1_07));
                    }
                }

                aMap.addMarker(markerOption);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapview.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapview.onPause();
        stopLocation();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapview.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registerReceiver call in onCreate and runs before the map view is
        // destroyed.
        unregisterReceiver(mRefreshRecevier);
        mapview.onDestroy();
        super.onDestroy();
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onLocationChanged(AMapLocation loc) {
    }

    private void stopLocation() {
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
    public boolean onMarkerClick(Marker marker) {
        // Returning false leaves the click unconsumed, so the map's default marker handling still
        // applies.
        return false;
    }

    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {

    }

    @Override
    public void deactivate() {

    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {

    }

    @Override
    public void run() {

    }

    /**
     * Formats only minutes and seconds, in the default time zone. With a whole-hour offset, 125000
     * ms gives "02-05", and since hours are dropped, 3725000 ms also gives "02-05".
     */
    public static String formatTime(long ms) {
        SimpleDateFormat format = new SimpleDateFormat("mm-ss");
        Date date = new Date();
        date.setTime(ms);
        return format.format(date);
    }

    @OnClick(R.id.cancleTv)
    public void cancelOrder(View view) {

        DialogTool.showAlertDialogOptionFour(WaitingReceiveOrderActivity.this, "确定要取消订单吗？", "很抱歉我们的活儿宝未能向您提供完善的服务", DialogTool.WENXINTISHI_CANCLE,
                DialogTool.WENXINTISHI_SURE, new DialogTool.OnAlertDialogOptionListener() {

                    @Override
                    protected void onClickOption(int position) {
                        super.onClickOption(position);
                        switch (position) {
                            case 0:
                                break;
                            case 1:
                                // 取消订单
                                showLoadingDialog("取消中...");
                                // String concatenation turns a null order id into the text "null"
                                // before it is sent.
                                startRequest(OrderApi.cancleOrder("http://api.orders.example/?action=delorder", mOrderid + "", new Response.Listener<BaseResultBean>() {
                                    @Override
                                    public void onResponse(BaseResultBean baseResultBean) {
                                        // The loading dialog closes on every response, null
                                        // included. On status 1 the screen closes; for any other
                                        // status the server's info text is shown as a toast.
                                        dismissLoadingDialog();
                                        if (baseResultBean != null) {
                                            if (baseResultBean.status == 1) {
                                                showToast("取消成功...");
                                                finish();
                                            } else {
                                                showToast(baseResultBean.info);
                                            }
                                        }
                                    }
                                }, new Response.ErrorListener() {
                                    @Override
                                    public void onErrorResponse(VolleyError error) {
                                        dismissLoadingDialog();
                                        showToast("取消失败...");
                                    }
                                }));
                                break;
                        }
                    }
                });
    }

    @OnClick(R.id.backIv)
    public void back(View view) {

        // The dialog offers a single option, and only position 0 finishes the screen; the order
        // itself is left untouched.
        DialogTool.showAlertDialogOptionThree(WaitingReceiveOrderActivity.this, "返回主页", "可到正在进行的订单中查看该笔订单状态", DialogTool.WENXINTISHI_SURE, new DialogTool.OnAlertDialogOptionListener() {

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
    }

    /**
     * 注册抢单状态监听
     */
    class RefreshReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String orderid = intent.getStringExtra("orderid");
            // Broadcasts with an empty id or another order's id are ignored. Each matching
            // broadcast sends a fresh detail request, so repeated broadcasts mean repeated
            // requests.
            if (!TextUtils.isEmpty(orderid) && orderid.equals(mOrderid)) {
                getOrderDetailFromServer(orderid);
            }
        }
    }
}
