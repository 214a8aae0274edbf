/*
 * Binds the view with id tv_version from the source onto the target's tv_version field, failing
 * when that view is absent, and sets the field back to null on reset.
 */
package com.lornemex.cn.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lornemex.cn.R;

public class AccountActivity1$$ViewInjector<T extends AccountActivity1> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_version, "field 'tv_version'");
    target.tv_version = finder.castView(view, R.id.tv_version, "field 'tv_version'");
  }

  @Override public void reset(T target) {
    target.tv_version = null;
  }
}
