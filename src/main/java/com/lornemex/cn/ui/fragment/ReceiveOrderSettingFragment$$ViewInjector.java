/*
 * Connects the order-receiving settings fragment to its layout. inject looks up each annotated
 * view by id, casts it to the field's type and stores it in the fragment. It also makes the save
 * button call saveSetting. reset clears the same fourteen fields. The fragment's inject and reset
 * calls drive both methods, so after reset every view field of the fragment is null until the next
 * inject.
 */
package com.lornemex.cn.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;
import com.lornemex.cn.R;
import com.lornemex.cn.view.flowlayout.TagFlowLayout;

/**
 * Types the injector to the fragment or a subclass, so it can write the fragment's package-private
 * view fields directly.
 */
public class ReceiveOrderSettingFragment$$ViewInjector<T extends com.lornemex.cn.ui.fragment.ReceiveOrderSettingFragment> implements ButterKnife.Injector<T> {
  /**
   * The quoted strings only describe the binding in the error raised when a required view is
   * missing or has the wrong type. Any missing id stops injection at that point, leaving later
   * fields unset.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cb_order_push, "field 'cbOrderPush'");
    target.cbOrderPush = finder.castView(view, R.id.cb_order_push, "field 'cbOrderPush'");
    view = finder.findRequiredView(source, R.id.rl_order_push, "field 'rlOrderPush'");
    target.rlOrderPush = finder.castView(view, R.id.rl_order_push, "field 'rlOrderPush'");
    view = finder.findRequiredView(source, R.id.ll_tag_setting, "field 'llTagSetting'");
    target.llTagSetting = finder.castView(view, R.id.ll_tag_setting, "field 'llTagSetting'");
    view = finder.findRequiredView(source, R.id.rl_push_setting, "field 'rlPushSetting'");
    target.rlPushSetting = finder.castView(view, R.id.rl_push_setting, "field 'rlPushSetting'");
    view = finder.findRequiredView(source, R.id.flow_my_tag, "field 'flowMyTag'");
    target.flowMyTag = finder.castView(view, R.id.flow_my_tag, "field 'flowMyTag'");
    view = finder.findRequiredView(source, R.id.et_tag, "field 'etTag'");
    target.etTag = finder.castView(view, R.id.et_tag, "field 'etTag'");
    view = finder.findRequiredView(source, R.id.btn_add_tag, "field 'btnAddTag'");
    target.btnAddTag = finder.castView(view, R.id.btn_add_tag, "field 'btnAddTag'");
    view = finder.findRequiredView(source, R.id.tv_change_tag, "field 'tvChangeTag'");
    target.tvChangeTag = finder.castView(view, R.id.tv_change_tag, "field 'tvChangeTag'");
    view = finder.findRequiredView(source, R.id.flow_hot_tag, "field 'flowHotTag'");
    target.flowHotTag = finder.castView(view, R.id.flow_hot_tag, "field 'flowHotTag'");
    // The description names both the field and the method because this one view backs the btnSave
    // field and the saveSetting click binding.
    view = finder.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'saveSetting'");
    target.btnSave = finder.castView(view, R.id.btn_save, "field 'btnSave'");
    // ButterKnife's debouncing listener drops extra clicks that arrive before the current one has
    // been handled, so a quick double tap sends one save request rather than two.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.saveSetting();
        }
      });
    view = finder.findRequiredView(source, R.id.receiversettingSv, "field 'observableScrollView'");
    target.observableScrollView = finder.castView(view, R.id.receiversettingSv, "field 'observableScrollView'");
    view = finder.findRequiredView(source, R.id.rb_all_recevier, "field 'rbAllRecevier'");
    target.rbAllRecevier = finder.castView(view, R.id.rb_all_recevier, "field 'rbAllRecevier'");
    view = finder.findRequiredView(source, R.id.rb_tags_recevier, "field 'rbTagsRecevier'");
    target.rbTagsRecevier = finder.castView(view, R.id.rb_tags_recevier, "field 'rbTagsRecevier'");
    view = finder.findRequiredView(source, R.id.rg_order_rule, "field 'rgOrderRule'");
    target.rgOrderRule = finder.castView(view, R.id.rg_order_rule, "field 'rgOrderRule'");
  }

  /**
   * Nulls every field that inject set, so the fragment keeps no reference to a destroyed view
   * tree; code that runs later must expect these fields to be null.
   */
  @Override public void reset(T target) {
    target.cbOrderPush = null;
    target.rlOrderPush = null;
    target.llTagSetting = null;
    target.rlPushSetting = null;
    target.flowMyTag = null;
    target.etTag = null;
    target.btnAddTag = null;
    target.tvChangeTag = null;
    target.flowHotTag = null;
    target.btnSave = null;
    target.observableScrollView = null;
    target.rbAllRecevier = null;
    target.rbTagsRecevier = null;
    target.rgOrderRule = null;
  }
}
