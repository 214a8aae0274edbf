/*
 * ButterKnife injector that finds the required title_bar view in the source, casts it and assigns
 * it to the fragment's titleBar field; reset clears that field again so the view is no longer
 * held.
 */
package com.lornemex.cn.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import cn.bingoogolapple.titlebar.BGATitlebar;

import com.lornemex.cn.R;

public class MyCommentRecordFragment1$$ViewInjector<T extends com.lornemex.cn.ui.fragment.MyCommentRecordFragment1> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
  }

  @Override public void reset(T target) {
    target.titleBar = null;
  }
}
