/*
 * Binds the three views that BillActivity marks with @InjectView. inject looks up each view by
 * resource id in the given source, casts it to the field's type and stores it on the target. reset
 * sets the same three fields back to null.
 */
package com.lornemex.cn.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.lornemex.cn.R;

public class BillActivity$$ViewInjector<T extends BillActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.title_bar_2, "field 'titleBar2'");
    target.titleBar2 = finder.castView(view, R.id.title_bar_2, "field 'titleBar2'");
    view = finder.findRequiredView(source, R.id.rv_bill, "field 'rvBill'");
    target.rvBill = finder.castView(view, R.id.rv_bill, "field 'rvBill'");
  }

  @Override public void reset(T target) {
    target.titleBar = null;
    target.titleBar2 = null;
    target.rvBill = null;
  }
}
