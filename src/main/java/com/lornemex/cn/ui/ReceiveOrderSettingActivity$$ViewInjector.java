/*
 * Binds each view field of ReceiveOrderSettingActivity to the view with the matching layout id,
 * and hooks the save button's clicks to saveSetting. inject looks each id up with
 * findRequiredView, which fails with the quoted field description if the layout lacks that id,
 * then castView converts the view to the field's declared type. The activity reaches inject
 * through ButterKnife.inject after setContentView, so the layout must already be inflated. reset,
 * reached through ButterKnife.reset in onDestroy, nulls the same sixteen fields again.
 */
package com.lornemex.cn.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lornemex.cn.R;

public class ReceiveOrderSettingActivity$$ViewInjector<T extends ReceiveOrderSettingActivity> implements ButterKnife.Injector<T> {
  /**
   * Each step is a find-then-cast pair on the shared local view, so after each find that variable
   * holds the view for the field bound next.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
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
    // The description names both the field and the method because this one view backs btnSave and
    // also receives the click listener below.
    view = finder.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'saveSetting'");
    target.btnSave = finder.castView(view, R.id.btn_save, "field 'btnSave'");
    // The listener is set on the found view itself. DebouncingOnClickListener drops further clicks
    // that arrive before its re-enable runs, so a quick double tap reaches saveSetting once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.saveSetting();
        }
      });
    // The layout id receiversettingSv differs from the field name, so only the description string
    // carries observableScrollView.
    view = finder.findRequiredView(source, R.id.receiversettingSv, "field 'observableScrollView'");
    target.observableScrollView = finder.castView(view, R.id.receiversettingSv, "field 'observableScrollView'");
    view = finder.findRequiredView(source, R.id.rb_all_recevier, "field 'rbAllRecevier'");
    target.rbAllRecevier = finder.castView(view, R.id.rb_all_recevier, "field 'rbAllRecevier'");
    view = finder.findRequiredView(source, R.id.rb_tags_recevier, "field 'rbTagsRecevier'");
    target.rbTagsRecevier = finder.castView(view, R.id.rb_tags_recevier, "field 'rbTagsRecevier'");
    view = finder.findRequiredView(source, R.id.rg_order_rule, "field 'rgOrderRule'");
    target.rgOrderRule = finder.castView(view, R.id.rg_order_rule, "field 'rgOrderRule'");
    view = finder.findRequiredView(source, R.id.tv_add, "field 'tv_add'");
    target.tv_add = finder.castView(view, R.id.tv_add, "field 'tv_add'");
  }

  /**
   * Clears every field that inject set, in the same order. The click listener stays on the save
   * button view, because only the field reference is dropped.
   */
  @Override public void reset(T target) {
    target.titleBar = null;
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
    target.tv_add = null;
  }
}
