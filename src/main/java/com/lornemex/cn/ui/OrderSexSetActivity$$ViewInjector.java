/*
 * ButterKnife binder for OrderSexSetActivity. inject finds each view by id and casts it into the
 * matching activity field. For the back icon, the confirm text and the three option rows, it also
 * attaches a debounced listener forwarding to back, confirm, buxianClick, manClick and womenClick.
 * reset nulls all eight view fields, while the listeners set here stay on the views.
 */
package com.lornemex.cn.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.lornemex.cn.R;

public class OrderSexSetActivity$$ViewInjector<T extends com.lornemex.cn.ui.OrderSexSetActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The single found view is used for both the field and the listener, so backIv and the back
    // handler always refer to the same view.
    view = finder.findRequiredView(source, R.id.backIv, "field 'backIv' and method 'back'");
    // castView casts to the field's type; if the layout view has a different type, injection fails
    // with this description in the message.
    target.backIv = finder.castView(view, R.id.backIv, "field 'backIv'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.back(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.confirmBt, "field 'confirmBt' and method 'confirm'");
    target.confirmBt = finder.castView(view, R.id.confirmBt, "field 'confirmBt'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.confirm(p0);
        }
      });
    // Option icons are only stored, not made clickable; their clicks are taken by the matching Ll
    // views bound right after each one.
    view = finder.findRequiredView(source, R.id.buxianIv, "field 'buxianIv'");
    target.buxianIv = finder.castView(view, R.id.buxianIv, "field 'buxianIv'");
    view = finder.findRequiredView(source, R.id.buxianLl, "field 'buxianLl' and method 'buxianClick'");
    target.buxianLl = finder.castView(view, R.id.buxianLl, "field 'buxianLl'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.buxianClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.manIv, "field 'manIv'");
    target.manIv = finder.castView(view, R.id.manIv, "field 'manIv'");
    view = finder.findRequiredView(source, R.id.manLl, "field 'manLl' and method 'manClick'");
    target.manLl = finder.castView(view, R.id.manLl, "field 'manLl'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.manClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.womenIv, "field 'womenIv'");
    target.womenIv = finder.castView(view, R.id.womenIv, "field 'womenIv'");
    view = finder.findRequiredView(source, R.id.womenLl, "field 'womenLl' and method 'womenClick'");
    target.womenLl = finder.castView(view, R.id.womenLl, "field 'womenLl'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.womenClick(p0);
        }
      });
  }

  /**
   * Clears every field inject set, including the clickable ones; listeners are not removed.
   */
  @Override public void reset(T target) {
    target.backIv = null;
    target.confirmBt = null;
    target.buxianIv = null;
    target.buxianLl = null;
    target.manIv = null;
    target.manLl = null;
    target.womenIv = null;
    target.womenLl = null;
  }
}
