/*
 * Binds the views of a PayActivity layout to the activity's fields and attaches debounced click
 * listeners that forward to its handlers, then clears those fields in reset. inject must run after
 * the layout with these ids is in place, because findRequiredView throws when an id is missing,
 * and the quoted text it receives names the field or method in that error message.
 */
package com.lornemex.cn.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.bingoogolapple.titlebar.BGATitlebar;

import com.lornemex.cn.R;

public class PayActivity$$ViewInjector <T extends com.lornemex.cn.ui.PayActivity> implements ButterKnife.Injector<T> {


  /**
   * Each view is looked up once and then reused. For the three pay rows and the submit button, the
   * same View is both cast into the field and given a click listener, so the field and the
   * listener always refer to one view.
   */
  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = (BGATitlebar) finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.order_money_tv, "field 'orderMoneyTv'");
    target.orderMoneyTv = (TextView) finder.castView(view, R.id.order_money_tv, "field 'orderMoneyTv'");
    view = finder.findRequiredView(source, R.id.blance_tv, "field 'blanceTv'");
    target.blanceTv = (TextView) finder.castView(view, R.id.blance_tv, "field 'blanceTv'");
    view = finder.findRequiredView(source, R.id.iv_check_wallet, "field 'ivCheckWallet'");
    target.ivCheckWallet = (ImageView) finder.castView(view, R.id.iv_check_wallet, "field 'ivCheckWallet'");
    view = finder.findRequiredView(source, R.id.pay_wallet_ll, "field 'payWalletLl' and method 'checkWalletPay'");
    target.payWalletLl = (LinearLayout) finder.castView(view, R.id.pay_wallet_ll, "field 'payWalletLl'");
    // DebouncingOnClickListener calls doClick only for a click it accepts and drops rapid repeats.
    // target is final so that the anonymous listener can call back into the activity's handler.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View view
        ) {
          target.checkWalletPay(view);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_check_alipay, "field 'ivCheckAlipay'");
    target.ivCheckAlipay = (ImageView) finder.castView(view, R.id.iv_check_alipay, "field 'ivCheckAlipay'");
    view = finder.findRequiredView(source, R.id.pay_alipay_ll, "field 'payAlipayLl' and method 'checkAliPay'");
    target.payAlipayLl = (LinearLayout) finder.castView(view, R.id.pay_alipay_ll, "field 'payAlipayLl'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View view
        ) {
          target.checkAliPay(view);
        }
      });
    view = finder.findRequiredView(source, R.id.pay_commit_btn, "field 'payCommitBtn' and method 'payCommit'");
    target.payCommitBtn = (Button) finder.castView(view, R.id.pay_commit_btn, "field 'payCommitBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View view
        ) {
          target.payCommit(view);
        }
      });
    view = finder.findRequiredView(source, R.id.pay_weixin_ll, "field 'payWeixinLl' and method 'checkWeixin'");
    target.payWeixinLl = (LinearLayout) finder.castView(view, R.id.pay_weixin_ll, "field 'payWeixinLl'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View view
        ) {
          target.checkWeixin(view);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_check_weixin, "field 'ivCheckWeixin'");
    target.ivCheckWeixin = (ImageView) finder.castView(view, R.id.iv_check_weixin, "field 'ivCheckWeixin'");
  }

  /**
   * Nulls every injected field so the activity no longer references its views. The click listeners
   * set in inject stay attached to the views themselves.
   */
  @Override public void reset(T target) {
    target.titleBar = null;
    target.orderMoneyTv = null;
    target.blanceTv = null;
    target.ivCheckWallet = null;
    target.payWalletLl = null;
    target.ivCheckAlipay = null;
    target.payAlipayLl = null;
    target.payCommitBtn = null;
    target.payWeixinLl = null;
    target.ivCheckWeixin = null;
  }
}
