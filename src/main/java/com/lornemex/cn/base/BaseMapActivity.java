/*
 * Base for map screens. onCreate inflates the subclass layout, lets the subclass bind its views,
 * then creates the MapView and keeps its AMap in aMap. Each later lifecycle callback shown here is
 * forwarded to the MapView, which the AMap map view needs to work.
 */
package com.lornemex.cn.base;

import android.os.Bundle;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;

/**
 * 带地图的界面基类：设置布局、初始化控件，并让地图跟随界面的生命周期
 */
public abstract class BaseMapActivity extends IdoBaseActivity {
    protected AMap aMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getRootViewRes());
        // initView runs before getMapView is first called, so subclasses can look up their MapView
        // inside initView.
        initView();
        getMapView().onCreate(savedInstanceState);
        aMap = getMapView().getMap();
    }

    protected abstract int getRootViewRes();

    protected abstract void initView();

    protected abstract MapView getMapView();

    @Override
    protected void onResume() {
        super.onResume();
        getMapView().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        getMapView().onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        getMapView().onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // The map is destroyed before super.onDestroy, while the activity is still intact.
        getMapView().onDestroy();
        super.onDestroy();
    }
}
