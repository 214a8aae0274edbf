/*
 * Binds the back button and the order list of a ReceiverOrderActivity from a source view tree, and
 * clears them again. inject looks up each required view by id, casts it into the target's field,
 * and sends back-button clicks through a debouncing listener to target.back; reset sets both
 * fields back to null.
 */
package com.lornemex.cn.ui;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lornemex.cn.R;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

public class ReceiverOrderActivity$$ViewInjector<T extends com.lornemex.cn.ui.ReceiverOrderActivity>
    implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field and method that depend on this id, so a missing view
    // reports which binding could not be made.
    view = finder.findRequiredView(source, R.id.backIv, "field 'backIv' and method 'back'");
    target.backIv = finder.castView(view, R.id.backIv, "field 'backIv'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.back(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.sendorderRecyclerView, "field 'sendorderRecyclerView'");
    target.sendorderRecyclerView = finder.castView(view, R.id.sendorderRecyclerView, "field 'sendorderRecyclerView'");
  }

  @Override public void reset(T target) {
    target.backIv = null;
    target.sendorderRecyclerView = null;
  }
}
