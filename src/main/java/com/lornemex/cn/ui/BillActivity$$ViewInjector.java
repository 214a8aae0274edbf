package com.lornemex.cn.ui;

import android.view.View;

import butterknife.ButterKnife;

import cn.bingoogolapple.titlebar.BGATitlebar;

import com.lornemex.cn.R;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

public class BillActivity$$ViewInjector<T extends BillActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the layout, so each id here must exist in
    // activity_bill.
    view = (View) finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = (BGATitlebar) finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = (View) finder.findRequiredView(source, R.id.title_bar_2, "field 'titleBar2'");
    target.titleBar2 = (BGATitlebar) finder.castView(view, R.id.title_bar_2, "field 'titleBar2'");
    view = (View) finder.findRequiredView(source, R.id.rv_bill, "field 'rvBill'");
    target.rvBill = (SuperRecyclerView) finder.castView(view, R.id.rv_bill, "field 'rvBill'");
  }

  /**
   * This clears every injected view reference so the views can be freed after the activity is
   * gone.
   */
  @Override public void reset(T target) {
    target.titleBar = null;
    target.titleBar2 = null;
    target.rvBill = null;
  }
}
