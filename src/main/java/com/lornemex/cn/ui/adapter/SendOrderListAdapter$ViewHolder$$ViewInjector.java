/*
 * Binds the view fields of SendOrderListAdapter.ViewHolder to the views with matching ids inside a
 * source view, and clears those fields again. inject runs one step per field: the finder locates
 * the id in the source, then castView converts the result to the field's declared type. reset sets
 * the same 28 fields to null. The holder's constructor reaches inject through
 * ButterKnife.inject(this, itemView), so every field is set before the adapter binds any data.
 */
package com.lornemex.cn.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.lornemex.cn.R;

/**
 * T can be ViewHolder or a subclass, because the fields are only read and written through T.
 */
public class SendOrderListAdapter$ViewHolder$$ViewInjector<T extends SendOrderListAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for all 28 lookups, and each pair of lines overwrites it.
    View view;
    // findRequiredView fails when the source has no view with this id, and the quoted field name
    // goes into that error, so every id here must exist in item_sendorder.
    view = finder.findRequiredView(source, R.id.orderIdTv, "field 'orderIdTv'");
    // The cast is checked against the field's type here, so a layout view of a different class
    // fails at bind time rather than at first use.
    target.orderIdTv = finder.castView(view, R.id.orderIdTv, "field 'orderIdTv'");
    view = finder.findRequiredView(source, R.id.ordeMoneyTv, "field 'ordeMoneyTv'");
    target.ordeMoneyTv = finder.castView(view, R.id.ordeMoneyTv, "field 'ordeMoneyTv'");
    view = finder.findRequiredView(source, R.id.orderInfoLl, "field 'orderInfoLl'");
    target.orderInfoLl = finder.castView(view, R.id.orderInfoLl, "field 'orderInfoLl'");
    view = finder.findRequiredView(source, R.id.line1, "field 'line1'");
    target.line1 = finder.castView(view, R.id.line1, "field 'line1'");
    view = finder.findRequiredView(source, R.id.receiverNameTv, "field 'receiverNameTv'");
    target.receiverNameTv = finder.castView(view, R.id.receiverNameTv, "field 'receiverNameTv'");
    view = finder.findRequiredView(source, R.id.headimgId, "field 'headimgId'");
    target.headimgId = finder.castView(view, R.id.headimgId, "field 'headimgId'");
    view = finder.findRequiredView(source, R.id.nameid, "field 'nameid'");
    target.nameid = finder.castView(view, R.id.nameid, "field 'nameid'");
    view = finder.findRequiredView(source, R.id.sexId, "field 'sexId'");
    target.sexId = finder.castView(view, R.id.sexId, "field 'sexId'");
    view = finder.findRequiredView(source, R.id.vipid, "field 'vipid'");
    target.vipid = finder.castView(view, R.id.vipid, "field 'vipid'");
    view = finder.findRequiredView(source, R.id.fuwuId, "field 'fuwuId'");
    target.fuwuId = finder.castView(view, R.id.fuwuId, "field 'fuwuId'");
    // The resource id is in snake case and the field is in camel case. The description string uses
    // the field name, not the id.
    view = finder.findRequiredView(source, R.id.iwf_hasbeiqiangdan, "field 'iwfHasbeiqiangdan'");
    target.iwfHasbeiqiangdan = finder.castView(view, R.id.iwf_hasbeiqiangdan, "field 'iwfHasbeiqiangdan'");
    view = finder.findRequiredView(source, R.id.iwf_dengdaihuob, "field 'iwfDengdaihuob'");
    target.iwfDengdaihuob = finder.castView(view, R.id.iwf_dengdaihuob, "field 'iwfDengdaihuob'");
    // This field starts with a capital letter and matches its id exactly, so any rename has to
    // change both the id and the field.
    view = finder.findRequiredView(source, R.id.ReceiverInfoLl, "field 'ReceiverInfoLl'");
    target.ReceiverInfoLl = finder.castView(view, R.id.ReceiverInfoLl, "field 'ReceiverInfoLl'");
    view = finder.findRequiredView(source, R.id.line2, "field 'line2'");
    target.line2 = finder.castView(view, R.id.line2, "field 'line2'");
    view = finder.findRequiredView(source, R.id.taskInfoTv, "field 'taskInfoTv'");
    target.taskInfoTv = finder.castView(view, R.id.taskInfoTv, "field 'taskInfoTv'");
    view = finder.findRequiredView(source, R.id.taskDaysTv, "field 'taskDaysTv'");
    target.taskDaysTv = finder.castView(view, R.id.taskDaysTv, "field 'taskDaysTv'");
    view = finder.findRequiredView(source, R.id.arrowIv, "field 'arrowIv'");
    target.arrowIv = finder.castView(view, R.id.arrowIv, "field 'arrowIv'");
    view = finder.findRequiredView(source, R.id.sendOrderTimeTv, "field 'sendOrderTimeTv'");
    target.sendOrderTimeTv = finder.castView(view, R.id.sendOrderTimeTv, "field 'sendOrderTimeTv'");
    view = finder.findRequiredView(source, R.id.cancelTaskBt, "field 'cancelTaskBt'");
    target.cancelTaskBt = finder.castView(view, R.id.cancelTaskBt, "field 'cancelTaskBt'");
    view = finder.findRequiredView(source, R.id.hasUseTimeTv, "field 'hasUseTimeTv'");
    target.hasUseTimeTv = finder.castView(view, R.id.hasUseTimeTv, "field 'hasUseTimeTv'");
    view = finder.findRequiredView(source, R.id.deid, "field 'deid'");
    target.deid = finder.castView(view, R.id.deid, "field 'deid'");
    view = finder.findRequiredView(source, R.id.orderPayBt, "field 'orderPayBt'");
    target.orderPayBt = finder.castView(view, R.id.orderPayBt, "field 'orderPayBt'");
    view = finder.findRequiredView(source, R.id.cuikuanBt, "field 'cuikuanBt'");
    target.cuikuanBt = finder.castView(view, R.id.cuikuanBt, "field 'cuikuanBt'");
    // The id btn_layout maps to the field btnLayout, which follows the same id-to-field naming as
    // the iwf_ entries.
    view = finder.findRequiredView(source, R.id.btn_layout, "field 'btnLayout'");
    target.btnLayout = finder.castView(view, R.id.btn_layout, "field 'btnLayout'");
    view = finder.findRequiredView(source, R.id.timeCountDown, "field 'timeCountDown'");
    target.timeCountDown = finder.castView(view, R.id.timeCountDown, "field 'timeCountDown'");
    view = finder.findRequiredView(source, R.id.orderStatusRl, "field 'orderStatusRl'");
    target.orderStatusRl = finder.castView(view, R.id.orderStatusRl, "field 'orderStatusRl'");
    view = finder.findRequiredView(source, R.id.qdTimeTv, "field 'qdTimeTv'");
    target.qdTimeTv = finder.castView(view, R.id.qdTimeTv, "field 'qdTimeTv'");
    view = finder.findRequiredView(source, R.id.qdTimeLl, "field 'qdTimeLl'");
    target.qdTimeLl = finder.castView(view, R.id.qdTimeLl, "field 'qdTimeLl'");
  }

  /**
   * Nulls each injected reference so the holder stops pointing at its views. countDownTimer is not
   * among the fields and keeps its value.
   */
  @Override
  public void reset(T target) {
    target.orderIdTv = null;
    target.ordeMoneyTv = null;
    target.orderInfoLl = null;
    target.line1 = null;
    target.receiverNameTv = null;
    target.headimgId = null;
    target.nameid = null;
    target.sexId = null;
    target.vipid = null;
    target.fuwuId = null;
    target.iwfHasbeiqiangdan = null;
    target.iwfDengdaihuob = null;
    target.ReceiverInfoLl = null;
    target.line2 = null;
    target.taskInfoTv = null;
    target.taskDaysTv = null;
    target.arrowIv = null;
    target.sendOrderTimeTv = null;
    target.cancelTaskBt = null;
    target.hasUseTimeTv = null;
    target.deid = null;
    target.orderPayBt = null;
    target.cuikuanBt = null;
    target.btnLayout = null;
    target.timeCountDown = null;
    target.orderStatusRl = null;
    target.qdTimeTv = null;
    target.qdTimeLl = null;

  }
}
