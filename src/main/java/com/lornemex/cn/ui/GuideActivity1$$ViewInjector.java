/*
 * Binds GuideActivity1's three text views by resource id and gives each a debouncing click
 * listener. The listeners call show, tv_receiver or tv_go on the target. reset sets the three
 * fields to null but leaves the listeners on the views.
 */
package com.lornemex.cn.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lornemex.cn.R;

public class GuideActivity1$$ViewInjector<T extends GuideActivity1> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_send, "field 'tv_send' and method 'show'");
    target.tv_send = finder.castView(view, R.id.tv_send, "field 'tv_send'");
    // Each listener holds the final target from the inject call, so clicks always reach that same
    // activity instance.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.show(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_receiver, "field 'tv_receiver' and method 'tv_receiver'");
    target.tv_receiver = finder.castView(view, R.id.tv_receiver, "field 'tv_receiver'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.tv_receiver(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_go, "field 'tv_go' and method 'tv_go'");
    target.tv_go = finder.castView(view, R.id.tv_go, "field 'tv_go'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.tv_go(view);
      }
    });
  }

  @Override public void reset(T target) {
    target.tv_send = null;
    target.tv_receiver = null;
    target.tv_go = null;
  }
}
