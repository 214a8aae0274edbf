/*
 * Binds TousuNewActivity's text field, commit button and two title bars by id, and routes
 * debounced commit-button clicks to commit. reset nulls all four fields.
 */
package com.lornemex.cn.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.bingoogolapple.titlebar.BGATitlebar;

import com.lornemex.cn.R;

public class TousuNewActivity$$ViewInjector<T extends TousuNewActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.suggestEt, "field 'suggestEt'");
    target.suggestEt = finder.castView(view, R.id.suggestEt, "field 'suggestEt'");
    // Only the commit button gets a listener here; the activity wires the title bars' back buttons
    // itself in onCreate.
    view = finder.findRequiredView(source, R.id.commitBt, "field 'commitBt' and method 'commit'");
    target.commitBt = finder.castView(view, R.id.commitBt, "field 'commitBt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.commit(p0);
      }
    });
    // Both title bars are required, so the layout must contain both ids even though the activity
    // shows only one of them.
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.title_bar_2, "field 'titleBar2'");
    target.titleBar2 = finder.castView(view, R.id.title_bar_2, "field 'titleBar2'");
  }

  @Override public void reset(T target) {
    target.suggestEt = null;
    target.commitBt = null;
    target.titleBar = null;
    target.titleBar2 = null;
  }
}
