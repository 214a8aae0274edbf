/*
 * Binds the feedback screen's input box, submit button and two title bars into a SuggestActivity,
 * and routes debounced taps on the button to its commit method. Every lookup is required, so a
 * layout missing any of the four ids stops injection with an error that names the field. reset
 * nulls only the fields and leaves the button's listener in place.
 */
package com.lornemex.cn.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.bingoogolapple.titlebar.BGATitlebar;

import com.lornemex.cn.R;

public class SuggestActivity$$ViewInjector<T extends com.lornemex.cn.ui.SuggestActivity> implements ButterKnife.Injector<T> {

  @Override public void inject(final ButterKnife.Finder finder,final T target,Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.suggestEt, "field 'suggestEt'");
    target.suggestEt = (EditText) finder.castView(view, R.id.suggestEt, "field 'suggestEt'");
    view = finder.findRequiredView(source, R.id.commitBt, "field 'commitBt' and method 'commit'");
    target.commitBt = (Button) finder.castView(view, R.id.commitBt, "field 'commitBt'");
    // A repeated tap that arrives before the debounce re-enable runs is dropped, so a fast double
    // tap starts only one commit.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.commit(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = (BGATitlebar) finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.title_bar_2, "field 'titleBar2'");
    target.titleBar2 = (BGATitlebar) finder.castView(view, R.id.title_bar_2, "field 'titleBar2'");
  }

  @Override public void reset(T target) {
    target.suggestEt = null;
    target.commitBt = null;
    target.titleBar = null;
    target.titleBar2 = null;
  }
}
