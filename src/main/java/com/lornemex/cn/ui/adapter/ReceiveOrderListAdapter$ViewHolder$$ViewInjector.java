/*
 * Fills the view fields of ReceiveOrderListAdapter.ViewHolder from an inflated item layout and
 * clears them again. ButterKnife.inject, called in the holder's constructor, finds this class by
 * the holder's name and calls inject with the item view as source. inject looks up each layout id
 * through the Finder and casts the result to the declared type of the matching field. reset nulls
 * the same 23 fields so the views can be released. Neither method touches the holder's
 * countDownTimer field.
 */
package com.lornemex.cn.ui.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.lornemex.cn.R;

/**
 * The type bound lets inject and reset assign the holder's fields directly. Those fields are
 * package-private, and this works because this class sits in the same package as the adapter.
 */
public class ReceiveOrderListAdapter$ViewHolder$$ViewInjector<T extends ReceiveOrderListAdapter.ViewHolder> implements Injector<T> {
    /**
     * findRequiredView throws when source has no view with the id, and castView throws when the
     * view is not of the field's type. The quoted string names the field in that error message.
     * The target type for castView is inferred from the field being assigned.
     */
    @Override public void inject(final Finder finder, final T target, Object source) {
        View view;
        // Each lookup-and-cast pair reuses the single view local. The pairs are independent, so
        // their order does not matter. A new field needs one more pair here plus a matching null
        // in reset.
        view = finder.findRequiredView(source, R.id.orderIdTv, "field 'orderIdTv'");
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
        // Ids with underscores map to camel-case field names. The description names the field
        // rather than the id, so a failure here reports iwfHasbeiqiangdan.
        view = finder.findRequiredView(source, R.id.iwf_hasbeiqiangdan, "field 'iwfHasbeiqiangdan'");
        target.iwfHasbeiqiangdan = finder.castView(view, R.id.iwf_hasbeiqiangdan, "field 'iwfHasbeiqiangdan'");
        view = finder.findRequiredView(source, R.id.iwf_dengdaihuob, "field 'iwfDengdaihuob'");
        target.iwfDengdaihuob = finder.castView(view, R.id.iwf_dengdaihuob, "field 'iwfDengdaihuob'");
        view = finder.findRequiredView(source, R.id.ReceiverInfoLl, "field 'ReceiverInfoLl'");
        target.ReceiverInfoLl = finder.castView(view, R.id.ReceiverInfoLl, "field 'ReceiverInfoLl'");
        view = finder.findRequiredView(source, R.id.line2, "field 'line2'");
        target.line2 = finder.castView(view, R.id.line2, "field 'line2'");
        view = finder.findRequiredView(source, R.id.taskInfoTv, "field 'taskInfoTv'");
        target.taskInfoTv = finder.castView(view, R.id.taskInfoTv, "field 'taskInfoTv'");
        view = finder.findRequiredView(source, R.id.sendOrderTimeTv, "field 'sendOrderTimeTv'");
        target.sendOrderTimeTv = finder.castView(view, R.id.sendOrderTimeTv, "field 'sendOrderTimeTv'");
        view = finder.findRequiredView(source, R.id.cancelTaskBt, "field 'cancelTaskBt'");
        target.cancelTaskBt = finder.castView(view, R.id.cancelTaskBt, "field 'cancelTaskBt'");
        view = finder.findRequiredView(source, R.id.hasUseTimeTv, "field 'hasUseTimeTv'");
        target.hasUseTimeTv = finder.castView(view, R.id.hasUseTimeTv, "field 'hasUseTimeTv'");
        view = finder.findRequiredView(source, R.id.orderPayBt, "field 'orderPayBt'");
        target.orderPayBt = finder.castView(view, R.id.orderPayBt, "field 'orderPayBt'");
        view = finder.findRequiredView(source, R.id.getPayBt, "field 'getPayBt'");
        target.getPayBt = finder.castView(view, R.id.getPayBt, "field 'getPayBt'");
        view = finder.findRequiredView(source, R.id.btn_layout, "field 'btnLayout'");
        target.btnLayout = finder.castView(view, R.id.btn_layout, "field 'btnLayout'");
        view = finder.findRequiredView(source, R.id.timeCountDown, "field 'timeCountDown'");
        target.timeCountDown = finder.castView(view, R.id.timeCountDown, "field 'timeCountDown'");
        view = finder.findRequiredView(source, R.id.orderStatusRl, "field 'orderStatusRl'");
        target.orderStatusRl = finder.castView(view, R.id.orderStatusRl, "field 'orderStatusRl'");
    }

    /**
     * Sets every field that inject assigned back to null. It neither cancels nor clears
     * countDownTimer, so a running timer still refers to this holder.
     */
    @Override public void reset(T target) {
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
        target.sendOrderTimeTv = null;
        target.cancelTaskBt = null;
        target.hasUseTimeTv = null;
        target.orderPayBt = null;
        target.getPayBt = null;
        target.btnLayout = null;
        target.timeCountDown = null;
        target.orderStatusRl = null;
    }
}
