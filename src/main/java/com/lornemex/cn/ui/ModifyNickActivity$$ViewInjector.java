/*
 * Binds ModifyNickActivity's two title bars and its nickname field to their layout views by id,
 * and clears those references again on reset.
 */
package com.lornemex.cn.ui;

import android.view.View;

import butterknife.ButterKnife;

import cn.bingoogolapple.titlebar.BGATitlebar;

import com.lornemex.cn.R;
import com.lornemex.cn.view.ClearEditText;

public class ModifyNickActivity$$ViewInjector<T extends ModifyNickActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required: findRequiredView fails with the quoted field description when the
    // id is not in source, and castView converts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.title_bar_2, "field 'titleBar2'");
    target.titleBar2 = finder.castView(view, R.id.title_bar_2, "field 'titleBar2'");
    view = finder.findRequiredView(source, R.id.et_nickname, "field 'etNickname'");
    target.etNickname = finder.castView(view, R.id.et_nickname, "field 'etNickname'");
  }

  /**
   * Drops the view references so the target no longer holds the views.
   */
  @Override public void reset(T target) {
    target.titleBar = null;
    target.titleBar2 = null;
    target.etNickname = null;
  }
}
