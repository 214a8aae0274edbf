/*
 * ButterKnife binder for OrderRangeSetActivity. inject finds the title bar and the three indicator
 * ImageViews by resource id and stores them in the activity's package-visible fields. It then
 * attaches debounced click listeners to three row views, which forward to buxian, nan and nv.
 * reset nulls the stored view fields; the listeners stay on their views.
 */
package com.lornemex.cn.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.lornemex.cn.R;

public class OrderRangeSetActivity$$ViewInjector<T extends com.lornemex.cn.ui.OrderRangeSetActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the description string when an id is missing, so every id here
    // must exist in the layout the activity inflated before injecting.
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titlebar'");
    target.titlebar = finder.castView(view, R.id.title_bar, "field 'titlebar'");
    view = finder.findRequiredView(source, R.id.buxiantuid, "field 'buxianimg'");
    target.buxianimg = finder.castView(view, R.id.buxiantuid, "field 'buxianimg'");
    view = finder.findRequiredView(source, R.id.nantuid, "field 'nanimg'");
    target.nanimg = finder.castView(view, R.id.nantuid, "field 'nanimg'");
    view = finder.findRequiredView(source, R.id.nvtuid, "field 'nvimg'");
    target.nvimg = finder.castView(view, R.id.nvtuid, "field 'nvimg'");
    // Views bound only for clicks are not stored in any field. DebouncingOnClickListener ignores
    // clicks that come in quick succession, so a fast double tap calls buxian once.
    view = finder.findRequiredView(source, R.id.buxianid, "method 'buxian'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.buxian(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.nanid, "method 'nan'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.nan(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.nvid, "method 'nv'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.nv(p0);
        }
      });
  }

  /**
   * Clears only the four fields that inject assigned.
   */
  @Override public void reset(T target) {
    target.titlebar = null;
    target.buxianimg = null;
    target.nanimg = null;
    target.nvimg = null;
  }
}
