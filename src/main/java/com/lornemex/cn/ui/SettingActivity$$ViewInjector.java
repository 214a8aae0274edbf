/*
 * Binds the views of the settings screen to the fields of a SettingActivity and connects its
 * tappable rows to the activity's handler methods. inject looks up each view by id in source
 * through the finder, casts it to the field's type and stores it on target. Rows that have a
 * handler also receive a click listener that passes the clicked view to that method. reset nulls
 * every field that inject set, so it belongs after an inject on the same target.
 */
package com.lornemex.cn.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.bingoogolapple.titlebar.BGATitlebar;

import com.lornemex.cn.R;

public class SettingActivity$$ViewInjector<T extends com.lornemex.cn.ui.SettingActivity> implements ButterKnife.Injector<T> {

  /**
   * Each lookup goes through findRequiredView, so a view missing from the inflated layout stops
   * injection with an error quoting the description string. castView reports a view of the wrong
   * class the same way. Because the first failure ends injection, the order of the steps below
   * decides which missing view is reported.
   */
  @Override public void inject(final ButterKnife.Finder finder,final T target,Object source) {
    // The one view local is reused for every lookup, so each click listener is attached right
    // after its lookup, before the next lookup overwrites the local.
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = (BGATitlebar) finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = (TextView) finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.ll_phone, "field 'llPhone'");
    target.llPhone = (LinearLayout) finder.castView(view, R.id.ll_phone, "field 'llPhone'");
    view = finder.findRequiredView(source, R.id.tv_nickname, "field 'tvNickname'");
    target.tvNickname = (TextView) finder.castView(view, R.id.tv_nickname, "field 'tvNickname'");
    view = finder.findRequiredView(source, R.id.ll_nickname, "field 'llNickname' and method 'modifyNickname'");
    target.llNickname = (LinearLayout) finder.castView(view, R.id.ll_nickname, "field 'llNickname'");
    // The debouncing listener drops any debounced click, on this row or another, that arrives
    // before the re-enable posted after the previous click has run. A fast double tap on the row
    // therefore opens the nickname screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.modifyNickname(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_gender, "field 'tvGender'");
    target.tvGender = (TextView) finder.castView(view, R.id.tv_gender, "field 'tvGender'");
    view = finder.findRequiredView(source, R.id.ll_gender, "field 'llGender' and method 'modifyGender'");
    target.llGender = (LinearLayout) finder.castView(view, R.id.ll_gender, "field 'llGender'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.modifyGender(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_alipay_id, "field 'tvAlipayId'");
    target.tvAlipayId = (TextView) finder.castView(view, R.id.tv_alipay_id, "field 'tvAlipayId'");
    view = finder.findRequiredView(source, R.id.ll_alipay, "field 'llAlipay' and method 'modifyAlipay'");
    target.llAlipay = (LinearLayout) finder.castView(view, R.id.ll_alipay, "field 'llAlipay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.modifyAlipay(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_vip, "field 'llVip' and method 'gotoApplyVip'");
    target.llVip = (LinearLayout) finder.castView(view, R.id.ll_vip, "field 'llVip'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.gotoApplyVip(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_vip_info, "field 'tvVipInfo'");
    target.tvVipInfo = (TextView) finder.castView(view, R.id.tv_vip_info, "field 'tvVipInfo'");
    // The voice control listener goes on the image itself, not on the surrounding ll_voice_control
    // row. This code attaches no listener to that row.
    view = finder.findRequiredView(source, R.id.iv_voice_control, "field 'ivVoiceControl' and method 'setVoiceControl'");
    target.ivVoiceControl = (ImageView) finder.castView(view, R.id.iv_voice_control, "field 'ivVoiceControl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.setVoiceControl(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_voice_control, "field 'llVoiceControl'");
    target.llVoiceControl = (LinearLayout) finder.castView(view, R.id.ll_voice_control, "field 'llVoiceControl'");
    view = finder.findRequiredView(source, R.id.ll_others, "field 'llOthers'");
    target.llOthers = (LinearLayout) finder.castView(view, R.id.ll_others, "field 'llOthers'");
    // The add and update rows both open the pay password screen. Which of the two is visible is
    // decided later by the activity's password check, not here.
    view = finder.findRequiredView(source, R.id.ll_password_add, "field 'll_password_add' and method 'PayPassword_add'");
    target.ll_password_add = (LinearLayout) finder.castView(view, R.id.ll_password_add, "field 'll_password_add'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.PayPassword_add(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_password_update, "field 'll_password_update' and method 'PayPassword_update'");
    target.ll_password_update = (LinearLayout) finder.castView(view, R.id.ll_password_update, "field 'll_password_update'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.PayPassword_update(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_bar_2, "field 'titleBar2'");
    target.titleBar2 = (BGATitlebar) finder.castView(view, R.id.title_bar_2, "field 'titleBar2'");
    // addview and updateview are plain View fields, so the found view is stored without a cast.
    view = finder.findRequiredView(source, R.id.addview, "field 'addview'");
    target.addview = view;
    view = finder.findRequiredView(source, R.id.updateview, "field 'updateview'");
    target.updateview = view;
  }

  /**
   * Only the fields are cleared here. The click listeners set in inject stay on their views and
   * still hold a reference to target.
   */
  @Override public void reset(T target) {
    target.titleBar = null;
    target.tvPhone = null;
    target.llPhone = null;
    target.tvNickname = null;
    target.llNickname = null;
    target.tvGender = null;
    target.llGender = null;
    target.tvAlipayId = null;
    target.llAlipay = null;
    target.llVip = null;
    target.tvVipInfo = null;
    target.ivVoiceControl = null;
    target.llVoiceControl = null;
    target.llOthers = null;
    target.ll_password_add=null;
    target.ll_password_update=null;
    target.titleBar2 = null;
    target.addview=null;
    target.updateview=null;
  }
}
