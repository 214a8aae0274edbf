/*
 * Lets the user pick an order address by dragging an AMap 2D map under a fixed center pin, and
 * stores the choice in IdoCache. onCreate injects views, wires the title bar and calls
 * mapView.onCreate before initMap. initMap takes aMap, registers this activity as info window
 * adapter, camera listener and geocode listener, and centers the camera on the last cached
 * location. Each finished camera move replays the pin animations, records the new center in lat
 * and lng, and starts an async reverse lookup whose callback fills selectadr. Confirming saves
 * only while selectadr is non-empty, then finishes with RESULT_OK.
 */
package com.lornemex.cn.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.bingoogolapple.titlebar.BGATitlebar;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.lornemex.cn.R;
import com.lornemex.cn.base.IdoBaseActivity;
import com.lornemex.cn.bean.IDoLocation;
import com.lornemex.cn.config.IdoCache;

// 地址选择页
public class OrderAddressSetActivity extends IdoBaseActivity implements GeocodeSearch.OnGeocodeSearchListener,
        AMap.InfoWindowAdapter, AMap.OnCameraChangeListener {

    @InjectView(R.id.mapView)
    MapView mapView;// 地图控件

    /**
     * Taken from mapView once, in initMap, and null until then.
     */
    private AMap aMap;// 地图

    @InjectView(R.id.hujiao_dingweiadr)
    ImageView hujiaoDingweiadr; // 定位到当前位置按钮

    @InjectView(R.id.zhongxindianid)
    ImageView zhongxindianid;// 地图中心点坐标图标下的小点

    @InjectView(R.id.hujiao_zhongxinid)
    ImageView hujiaoZhongxinid;// 地图中心点坐标

    @InjectView(R.id.title_bar)
    BGATitlebar titleBar;

    /**
     * Empty means the current center has no known address yet. Both confirm paths refuse to save
     * while it is empty or null, since TextUtils.isEmpty treats null as empty.
     */
    private String selectadr = "";// 选择的地址名称

    /**
     * Together with lng, this holds the map center in degrees. Both stay 0 until a cached location
     * or a camera move sets them, and they are compared with each new camera target to tell
     * whether the center really moved.
     */
    double lat; // 纬度

    double lng;// 经度

    private Marker mark; // 选择坐标位置显示的标记

    private LatLonPoint latLonPoint;

    private GeocodeSearch geocoderSearch;// 定位查询(得到经纬度查询地址)需要用到的查询类

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_changeaddress);
        // Must come before the listener setup below, because titleBar is null until injection.
        ButterKnife.inject(this); // 注入控件

        titleBar.getLeftCtv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The confirm button saves the center and address as the last order location. The result
        // carries no Intent data, so the location reaches others only through IdoCache.
        titleBar.getRightCtv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(selectadr)) {
                    showToast("请选择位置");
                } else {
                    IDoLocation location4s = new IDoLocation();
                    location4s.lat = lat;
                    location4s.lng = lng;
                    location4s.address = selectadr;
                    IdoCache.saveLastOrderLocation(location4s);
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });

        mapView.onCreate(savedInstanceState);// 此方法必须调用
        // Runs after mapView.onCreate, because it takes aMap from mapView and moves its camera.
        initMap();

    }

    /**
     * 保存所选位置并返回
     */
    public void tiaotiaotuClick(View view) {
        // Applies the same rule and the same saving steps as the right title-bar button.
        if (TextUtils.isEmpty(selectadr)) {
            showToast("请选择位置");
        } else {
            IDoLocation location4s = new IDoLocation();
            location4s.lat = lat;
            location4s.lng = lng;
            location4s.address = selectadr;
            IdoCache.saveLastOrderLocation(location4s);
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * 初始化地图
     */
    private void initMap() {
        // The null check keeps the listeners and the GeocodeSearch from being set up twice if
        // initMap runs again.
        if (aMap == null) {
            aMap = mapView.getMap();
            setUpMap();
            Log.i("area", "创建地图");
        }
        // Prefers the last confirmed order location and falls back to the last own location. If
        // both are null, lat and lng stay 0 and selectadr stays empty. A cached address is kept as
        // selectadr, so confirming can work before any lookup, as long as a later camera finish
        // reports the same center.
        IDoLocation location4s = IdoCache.getLastOrderLocation();
        if (location4s == null) {
            location4s = IdoCache.getLastMyLocation();
        }
        if (location4s != null) {
            lat = location4s.lat;
            lng = location4s.lng;
            selectadr = location4s.address;
        }
        Log.i("area", "没获取到上次的经纬度" + lat + ":::::" + lng);
        // The camera only moves when both coordinates are above zero; if no saved location
        // exists, lat and lng keep their default of 0 and the map stays where it opens.
        if (lat > 0 && lng > 0) {
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng), 18));
            Log.i("area", "地图移动：：：：" + lat + ":::::" + lng);
        }
    }

    /**
     * 设置一些amap的属性
     */
    private void setUpMap() {
        aMap.setInfoWindowAdapter(this);
        // A single GeocodeSearch serves every reverse lookup, and its results come back to
        // onRegeocodeSearched on this activity.
        geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(this);
        // The camera listener drives the whole selection, because each finished move starts a new
        // reverse lookup.
        aMap.setOnCameraChangeListener(this);
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Every lifecycle override here forwards to the MapView method of the same name after the
        // super call, so the map follows the activity's lifecycle.
        mapView.onResume();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    /**
     * 监听自定义infowindow窗口的infocontents事件回调
     */
    @Override
    public View getInfoContents(Marker marker) {
        // Both info window callbacks inflate the same mark_infowindow layout on each call, with no
        // parent, and ignore the marker passed in.
        View infoContent = getLayoutInflater().inflate(R.layout.mark_infowindow, null);
        return infoContent;
    }

    /**
     * 监听自定义infowindowd窗口的infowindow事件回调
     */
    @Override
    public View getInfoWindow(Marker marker) {
        View infoWindow = getLayoutInflater().inflate(R.layout.mark_infowindow, null);
        return infoWindow;
    }

    /**
     * 地理编码结果回调
     */
    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {

    }

    /**
     * 逆编码地址信息回调
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // rCode 0 is treated as success. Codes 27 and 32 get their own toasts showing the code,
        // and any other code gets a generic error toast. selectadr is left unchanged on every path
        // except a success with a non-null formatted address.
        if (rCode == 0) {
            if (result != null && result.getRegeocodeAddress() != null
                    && result.getRegeocodeAddress().getFormatAddress() != null) {
                // Only a non-null formatted address fills selectadr; after a failed lookup for a
                // moved center it stays empty, and confirming asks to choose again.
                selectadr = result.getRegeocodeAddress().getFormatAddress();
            } else {
                showToast("查询不到地址");
            }
        } else if (rCode == 27) {
            showToast("网络故障：27");
        } else if (rCode == 32) {
            showToast("网络故障：32");
        } else {
            showToast("获取位置错误");
        }
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        hujiaoDingweiadr.setClickable(true);
        // Hides the locate button while the map moves. The animation listener in
        // onCameraChangeFinish shows it again once the move settles.
        hujiaoDingweiadr.setVisibility(View.GONE);
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // Plays the first half of the pin animation: top0 runs on the pin and top_alpha0 on its
        // dot. When top0 ends, top1, top_alpha1 and the locate button's right animation follow.
        Animation top0 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.top0);
        Animation topAlpha0 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.top_alpha0);
        top0.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Animation top1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.top1);
                hujiaoZhongxinid.startAnimation(top1);
                Animation topAlpha1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.top_alpha1);
                zhongxindianid.startAnimation(topAlpha1);
                hujiaoDingweiadr.setVisibility(View.VISIBLE);
                Animation rightAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.right);
                hujiaoDingweiadr.startAnimation(rightAnim);
                hujiaoDingweiadr.setClickable(true);
            }
        });
        hujiaoZhongxinid.startAnimation(top0);
        zhongxindianid.startAnimation(topAlpha0);
        // Example: a drag ends at 31.23, 121.47 while lat and lng hold 31.20, 121.50. selectadr is
        // cleared, lat and lng take the new center, and a lookup for 31.23, 121.47 is sent.
        LatLng latLng = aMap.getCameraPosition().target;
        LatLonPoint latLonPoint = new LatLonPoint(latLng.latitude, latLng.longitude);
        // The address of the old center does not fit a new one: confirming waits for the lookup.
        if (latLng.latitude != lat || latLng.longitude != lng) {
            selectadr = "";
        }
        // Overwritten only after the comparison above, which needs the previous center.
        lat = latLng.latitude;
        lng = latLng.longitude;
        // Reverse-geocode within a 200 meter radius of the center; the result arrives
        // asynchronously in onRegeocodeSearched, which is the only place selectadr is filled from
        // the map.
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);
        geocoderSearch.getFromLocationAsyn(query);
    }
}
