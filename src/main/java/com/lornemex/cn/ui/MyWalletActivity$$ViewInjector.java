/*
 * Binds MyWalletActivity's two title bars, four amount labels, two detail rows and withdraw button
 * by id. It also sends clicks on the rows and the button to the activity's handler methods. If an
 * id is missing, the required lookup fails and names the field and method. reset clears every
 * field that inject set.
 */
package com.lornemex.cn.ui;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.bingoogolapple.titlebar.BGATitlebar;

import com.lornemex.cn.R;

public class MyWalletActivity$$ViewInjector<T extends MyWalletActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.tv_total_income, "field 'tvTotalIncome'");
    target.tvTotalIncome = finder.castView(view, R.id.tv_total_income, "field 'tvTotalIncome'");
    view = finder.findRequiredView(source, R.id.tv_balance, "field 'tvBalance'");
    target.tvBalance = finder.castView(view, R.id.tv_balance, "field 'tvBalance'");
    view = finder.findRequiredView(source, R.id.tv_consume, "field 'tvConsume'");
    target.tvConsume = finder.castView(view, R.id.tv_consume, "field 'tvConsume'");
    view = finder.findRequiredView(source, R.id.tv_extract, "field 'tvExtract'");
    target.tvExtract = finder.castView(view, R.id.tv_extract, "field 'tvExtract'");
    view = finder.findRequiredView(source, R.id.rl_billdetail, "field 'rlBilldetail' and method 'goToBillDetail'");
    target.rlBilldetail = finder.castView(view, R.id.rl_billdetail, "field 'rlBilldetail'");
    // DebouncingOnClickListener ignores a second click that arrives before the first one has
    // finished dispatching, so a quick double tap calls the handler only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // target is final so that the anonymous listener can call back into the activity
          // instance being bound.
          target.goToBillDetail(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_withdraw_detail, "field 'rlWithdrawDetail' and method 'goToWithDrawDetail'");
    target.rlWithdrawDetail = finder.castView(view, R.id.rl_withdraw_detail, "field 'rlWithdrawDetail'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.goToWithDrawDetail(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_apply_withdraw, "field 'btnApplyWithdraw' and method 'applyWithdraw'");
    target.btnApplyWithdraw = finder.castView(view, R.id.btn_apply_withdraw, "field 'btnApplyWithdraw'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.applyWithdraw(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.title_bar_2, "field 'titleBar2'");
    target.titleBar2 = finder.castView(view, R.id.title_bar_2, "field 'titleBar2'");
  }

  /**
   * Only the field references are cleared; the click listeners stay on the views.
   */
  @Override public void reset(T target) {
    target.titleBar = null;
    target.tvTotalIncome = null;
    target.tvBalance = null;
    target.tvConsume = null;
    target.tvExtract = null;
    target.rlBilldetail = null;
    target.rlWithdrawDetail = null;
    target.btnApplyWithdraw = null;
    target.titleBar2 = null;
  }
}
