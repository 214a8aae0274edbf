/*
 * Connects ModifyAlipayActivity's three annotated view fields to its layout: inject looks up each
 * view by resource id in the source, casts it to the field's type and assigns it, and reset nulls
 * the same fields.
 */
package com.lornemex.cn.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.lornemex.cn.R;

public class ModifyAlipayActivity$$ViewInjector<T extends ModifyAlipayActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.title_bar_2, "field 'titleBar2'");
    target.titleBar2 = finder.castView(view, R.id.title_bar_2, "field 'titleBar2'");
    view = finder.findRequiredView(source, R.id.et_alipay_id, "field 'etAlipayId'");
    target.etAlipayId = finder.castView(view, R.id.et_alipay_id, "field 'etAlipayId'");
  }

  @Override public void reset(T target) {
    target.titleBar = null;
    target.titleBar2 = null;
    target.etAlipayId = null;
  }
}
