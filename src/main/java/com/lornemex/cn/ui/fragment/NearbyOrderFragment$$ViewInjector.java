/*
 * Binds a NearbyOrderFragment's views to its fields and click handlers for ButterKnife. inject
 * looks up each id in the source through the Finder and casts the view into the matching field.
 * For the settings view and the missed-orders view it also adds a debounced click listener that
 * calls back into the fragment. reset nulls the same eight fields, so the fragment keeps no views
 * once its view is gone.
 */
package com.lornemex.cn.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lornemex.cn.R;

public class NearbyOrderFragment$$ViewInjector<T extends com.lornemex.cn.ui.fragment.NearbyOrderFragment> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView fails when an id is absent from the source, and the quoted text names the
   * field or method in that failure, so every id below must exist in the layout being bound.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_receiver_setting, "field 'receiver_setting' and method 'receiverSetting'");
    target.receiver_setting = finder.castView(view, R.id.tv_receiver_setting, "field 'receiver_setting'");
    // The listener gets the clicked view as p0, so reusing the local view variable for later
    // lookups does not change what receiverSetting receives.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.receiverSetting(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.sendorderRecyclerView, "field 'sendorderRecyclerView'");
    target.sendorderRecyclerView = finder.castView(view, R.id.sendorderRecyclerView, "field 'sendorderRecyclerView'");
    view = finder.findRequiredView(source, R.id.tv_recevierorder_num, "field 'tvSendOrderNum'");
    target.tvSendOrderNum = finder.castView(view, R.id.tv_recevierorder_num, "field 'tvSendOrderNum'");
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
    target.tvMoney = finder.castView(view, R.id.tv_money, "field 'tvMoney'");
    // This view is bound twice: to the tvComplainNum field, and through a debounced click to the
    // fragment's tv_complain_num method.
    view = finder.findRequiredView(source, R.id.tv_complain_num, "field 'tvComplainNum' and method 'tv_complain_num'");
    target.tvComplainNum = finder.castView(view, R.id.tv_complain_num, "field 'tvComplainNum'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.tv_complain_num(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.title_qiang_rl, "field 'title_qiang_rl'");
    target.title_qiang_rl = finder.castView(view, R.id.title_qiang_rl, "field 'title_qiang_rl'");
    view = finder.findRequiredView(source, R.id.center_img, "field 'center_img'");
    target.center_img = finder.castView(view, R.id.center_img, "field 'center_img'");
    view = finder.findRequiredView(source, R.id.center_ll, "field 'center_ll'");
    target.center_ll = finder.castView(view, R.id.center_ll, "field 'center_ll'");
  }

  /**
   * Clears exactly the fields inject set; the click listeners stay attached to the views
   * themselves.
   */
  @Override public void reset(T target) {
    target.receiver_setting = null;
    target.sendorderRecyclerView = null;
    target.tvSendOrderNum = null;
    target.tvMoney = null;
    target.tvComplainNum = null;
    target.title_qiang_rl = null;
    target.center_img = null;
    target.center_ll = null;
  }
}
