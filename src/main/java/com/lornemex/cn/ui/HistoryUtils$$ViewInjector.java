/*
 * Binds the two views HistoryUtils needs. inject looks up the recycler view and the title bar by
 * id, with the finder failing if either is missing, then casts each to its field's type and stores
 * it on the target. reset sets both fields back to null.
 */
package com.lornemex.cn.ui;

import android.view.View;

import butterknife.ButterKnife;

import cn.bingoogolapple.titlebar.BGATitlebar;

import com.lornemex.cn.R;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

public class HistoryUtils$$ViewInjector<T extends HistoryUtils> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.histtoryRecyclerView, "field 'histtoryRecyclerView'");
    target.histtoryRecyclerView = finder.castView(view, R.id.histtoryRecyclerView, "field 'histtoryRecyclerView'");
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
  }

  @Override public void reset(T target) {
    target.histtoryRecyclerView = null;
    target.titleBar = null;
  }
}
