/*
 * Binds DoingOrderActivity's radio group and title bar by resource id in inject, casting each
 * found view to its field's type. reset sets both fields back to null.
 */
package com.lornemex.cn.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.lornemex.cn.R;

public class DoingOrderActivity$$ViewInjector<T extends DoingOrderActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mainRG, "field 'mainRG'");
    target.mainRG = finder.castView(view, R.id.mainRG, "field 'mainRG'");
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
  }

  @Override public void reset(T target) {
    target.mainRG = null;
    target.titleBar = null;
  }
}
