/*
 * Binds the five view fields of OrderAddressSetActivity to views found in the source by resource
 * id, and clears them again. ButterKnife calls inject with a Finder that looks up each required
 * view and casts it to the field's type, and reset sets the same fields back to null.
 */
package com.lornemex.cn.ui;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import cn.bingoogolapple.titlebar.BGATitlebar;

import com.amap.api.maps2d.MapView;
import com.lornemex.cn.R;

public class OrderAddressSetActivity$$ViewInjector<T extends com.lornemex.cn.ui.OrderAddressSetActivity> implements ButterKnife.Injector<T>{

  /**
   * Each field is a required lookup followed by a cast. The quoted text names the field, so the
   * finder's error says which binding failed when an id is missing or the view has another type.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mapView, "field 'mapView'");
    target.mapView = finder.castView(view, R.id.mapView, "field 'mapView'");
    view = finder.findRequiredView(source, R.id.hujiao_dingweiadr, "field 'hujiaoDingweiadr'");
    target.hujiaoDingweiadr = finder.castView(view, R.id.hujiao_dingweiadr, "field 'hujiaoDingweiadr'");
    view = finder.findRequiredView(source, R.id.zhongxindianid, "field 'zhongxindianid'");
    target.zhongxindianid = finder.castView(view, R.id.zhongxindianid, "field 'zhongxindianid'");
    view = finder.findRequiredView(source, R.id.hujiao_zhongxinid, "field 'hujiaoZhongxinid'");
    target.hujiaoZhongxinid = finder.castView(view, R.id.hujiao_zhongxinid, "field 'hujiaoZhongxinid'");
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
  }

  @Override public void reset(T target) {
    target.mapView = null;
    target.hujiaoDingweiadr = null;
    target.zhongxindianid = null;
    target.hujiaoZhongxinid = null;
    target.titleBar = null;
  }
}
