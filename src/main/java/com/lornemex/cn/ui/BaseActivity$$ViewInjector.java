/*
 * Binds a BaseActivity to its layout. It looks up the personal icon and the title bar, stores them
 * in the target's fields and forwards clicks on the icon to showMenu. reset nulls both fields so
 * the views are no longer held.
 */
package com.lornemex.cn.ui;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lornemex.cn.R;

public class BaseActivity$$ViewInjector<T extends com.lornemex.cn.ui.BaseActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is absent from the inflated
    // layout.
    view = finder.findRequiredView(source, R.id.iv_personal, "field 'personalIv' and method 'showMenu'");
    target.personalIv = finder.castView(view, R.id.iv_personal, "field 'personalIv'");
    // Debouncing drops clicks that come in quick succession.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view
        ) {
          target.showMenu(view);
        }
      });
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titlebar'");
    target.titlebar = view;
  }

  @Override public void reset(T target) {
    target.personalIv = null;
    target.titlebar = null;
  }
}
