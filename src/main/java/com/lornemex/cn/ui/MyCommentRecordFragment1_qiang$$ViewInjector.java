/*
 * Binds the comment record screen's two title bars by id and clears them on reset; if an id is
 * missing, the required lookup fails and names the field.
 */
package com.lornemex.cn.ui;

import android.view.View;

import butterknife.ButterKnife;

import cn.bingoogolapple.titlebar.BGATitlebar;

import com.lornemex.cn.R;

public class MyCommentRecordFragment1_qiang$$ViewInjector<T extends MyCommentRecordFragment1_qiang> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.title_bar_2, "field 'titleBar2'");
    target.titleBar2 = finder.castView(view, R.id.title_bar_2, "field 'titleBar2'");
  }

  /**
   * Nulls both title bar references so they no longer point at the views.
   */
  @Override public void reset(T target) {
    target.titleBar = null;
    target.titleBar2 = null;
  }
}
