/*
 * Connects ModifyGenderActivity's five annotated fields (two title bars, two radio buttons and
 * their radio group) to views found by resource id, and reset nulls each one.
 */
package com.lornemex.cn.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.lornemex.cn.R;

public class ModifyGenderActivity$$ViewInjector<T extends ModifyGenderActivity> implements ButterKnife.Injector<T> {
  /**
   * Each lookup passes a description such as field 'rbMan' so that a view that cannot be found or
   * cast is reported by its field name.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.title_bar_2, "field 'titleBar2'");
    target.titleBar2 = finder.castView(view, R.id.title_bar_2, "field 'titleBar2'");
    view = finder.findRequiredView(source, R.id.rb_man, "field 'rbMan'");
    target.rbMan = finder.castView(view, R.id.rb_man, "field 'rbMan'");
    view = finder.findRequiredView(source, R.id.rb_women, "field 'rbWomen'");
    target.rbWomen = finder.castView(view, R.id.rb_women, "field 'rbWomen'");
    view = finder.findRequiredView(source, R.id.rg_gender, "field 'rgGender'");
    target.rgGender = finder.castView(view, R.id.rg_gender, "field 'rgGender'");
  }

  @Override public void reset(T target) {
    target.titleBar = null;
    target.titleBar2 = null;
    target.rbMan = null;
    target.rbWomen = null;
    target.rgGender = null;
  }
}
