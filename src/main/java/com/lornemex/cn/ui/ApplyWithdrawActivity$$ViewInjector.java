/*
 * Binds the withdrawal screen's views into an ApplyWithdrawActivity by resource id and wires its
 * commit button to the activity's commit method. inject fills the fields after the layout is set,
 * and reset clears them again.
 */
package com.lornemex.cn.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.bingoogolapple.titlebar.BGATitlebar;

import com.lornemex.cn.R;

public class ApplyWithdrawActivity$$ViewInjector<T extends ApplyWithdrawActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView call fails at inject time if the id is absent from the layout, so a
    // renamed or removed view shows up on screen creation rather than later as a null field.
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.et_money, "field 'etMoney'");
    target.etMoney = finder.castView(view, R.id.et_money, "field 'etMoney'");
    view = finder.findRequiredView(source, R.id.tv_alipay_id, "field 'tvAlipayId'");
    target.tvAlipayId = finder.castView(view, R.id.tv_alipay_id, "field 'tvAlipayId'");
    view = finder.findRequiredView(source, R.id.tv_alias, "field 'tvAlias'");
    target.tvAlias = finder.castView(view, R.id.tv_alias, "field 'tvAlias'");
    view = finder.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'commit'");
    target.btnCommit = finder.castView(view, R.id.btn_commit, "field 'btnCommit'");
    // The debouncing listener drops further taps until the current one has been dispatched, which
    // limits double submission of the withdrawal request from rapid taps.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.commit(view);
        }
      });
  }

  /**
   * Only the view fields are cleared; blance and account stay set on the activity.
   */
  @Override public void reset(T target) {
    target.titleBar = null;
    target.etMoney = null;
    target.tvAlipayId = null;
    target.tvAlias = null;
    target.btnCommit = null;
  }
}
