/*
 * Binds the eight views of a single assessment-record row to the matching fields of an
 * AssessRecordAdapter.ViewHolder, and clears them again. Each lookup goes through
 * findRequiredView, which reports a missing id using the quoted field description. castView then
 * converts the view to the declared field type, which the compiler infers from the assignment, so
 * no explicit cast is written.
 */
package com.lornemex.cn.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.lornemex.cn.R;

public class AssessRecordAdapter$ViewHolder$$ViewInjector<T extends AssessRecordAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.userHeadIv, "field 'userHeadIv'");
    target.userHeadIv = finder.castView(view, R.id.userHeadIv, "field 'userHeadIv'");
    view = finder.findRequiredView(source, R.id.userSexIv, "field 'userSexIv'");
    target.userSexIv = finder.castView(view, R.id.userSexIv, "field 'userSexIv'");
    view = finder.findRequiredView(source, R.id.userNameTv, "field 'userNameTv'");
    target.userNameTv = finder.castView(view, R.id.userNameTv, "field 'userNameTv'");
    view = finder.findRequiredView(source, R.id.hasSendCountTv, "field 'hasSendCountTv'");
    target.hasSendCountTv = finder.castView(view, R.id.hasSendCountTv, "field 'hasSendCountTv'");
    view = finder.findRequiredView(source, R.id.tradeTimeTv, "field 'tradeTimeTv'");
    target.tradeTimeTv = finder.castView(view, R.id.tradeTimeTv, "field 'tradeTimeTv'");
    view = finder.findRequiredView(source, R.id.ratingBar, "field 'ratingBar'");
    target.ratingBar = finder.castView(view, R.id.ratingBar, "field 'ratingBar'");
    view = finder.findRequiredView(source, R.id.commentTv, "field 'commentTv'");
    target.commentTv = finder.castView(view, R.id.commentTv, "field 'commentTv'");
    view = finder.findRequiredView(source, R.id.tv_user_type, "field 'tv_user_type'");
    target.tv_user_type = finder.castView(view, R.id.tv_user_type, "field 'tv_user_type'");
  }

  /**
   * Clears all eight fields set by inject, in the same order, so the holder keeps no references to
   * its views after unbinding.
   */
  @Override public void reset(T target) {
    target.userHeadIv = null;
    target.userSexIv = null;
    target.userNameTv = null;
    target.hasSendCountTv = null;
    target.tradeTimeTv = null;
    target.ratingBar = null;
    target.commentTv = null;
    target.tv_user_type = null;
  }
}
