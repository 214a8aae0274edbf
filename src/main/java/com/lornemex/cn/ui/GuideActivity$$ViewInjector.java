/*
 * Binds GuideActivity's pager, button row and three text views by resource id. It gives the three
 * text views click listeners that call show, tv_receiver and tv_go on the target. reset sets all
 * five fields to null but does not remove the listeners.
 */
package com.lornemex.cn.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lornemex.cn.R;

public class GuideActivity$$ViewInjector<T extends GuideActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.welcome_viewPagerId, "field 'welcomeViewPagerId'");
    target.welcomeViewPagerId = finder.castView(view, R.id.welcome_viewPagerId, "field 'welcomeViewPagerId'");
    view = finder.findRequiredView(source, R.id.welcome_btnId, "field 'welcomeBtnId'");
    target.welcomeBtnId = finder.castView(view, R.id.welcome_btnId, "field 'welcomeBtnId'");
    // The description names both the field and the method, so a missing view's error message
    // mentions both.
    view = finder.findRequiredView(source, R.id.tv_send, "field 'tv_send' and method 'show'");
    target.tv_send = finder.castView(view, R.id.tv_send, "field 'tv_send'");
    // The debouncing wrapper calls doClick, which passes the clicked view on to the target's
    // handler. The target is final, so the listener keeps calling the activity that inject was
    // given.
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
    target.welcomeViewPagerId = null;
    target.welcomeBtnId = null;
    target.tv_send = null;
    target.tv_receiver = null;
    target.tv_go = null;
  }
}
