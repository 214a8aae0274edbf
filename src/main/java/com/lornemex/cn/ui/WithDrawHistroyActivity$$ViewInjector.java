/*
 * Binds the title bars and bill list of a WithDrawHistroyActivity to its fields by view id, and
 * clears them again. inject must run after the layout is set, because each findRequiredView
 * reports a missing view using the quoted field description, and castView converts the view to the
 * field's type.
 */
package com.lornemex.cn.ui;

import android.view.View;

import butterknife.ButterKnife;

import cn.bingoogolapple.titlebar.BGATitlebar;

import com.lornemex.cn.R;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

public class WithDrawHistroyActivity$$ViewInjector<T extends WithDrawHistroyActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = (BGATitlebar) finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.title_bar_2, "field 'titleBar2'");
    target.titleBar2 = (BGATitlebar) finder.castView(view, R.id.title_bar_2, "field 'titleBar2'");
    view = finder.findRequiredView(source, R.id.rv_bill, "field 'rvBill'");
    target.rvBill = (SuperRecyclerView) finder.castView(view, R.id.rv_bill, "field 'rvBill'");
  }

  /**
   * Nulls the same three fields that inject set, so the activity no longer holds its views once
   * they are unbound.
   */
  @Override public void reset(T target) {
    target.titleBar = null;
    target.titleBar2 = null;
    target.rvBill = null;
  }
}
