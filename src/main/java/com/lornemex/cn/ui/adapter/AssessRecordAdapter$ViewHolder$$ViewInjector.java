package com.lornemex.cn.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.volley.ui.NetworkImageView;
import com.lornemex.cn.R;
import com.lornemex.cn.view.RatingBar;

/**
 * Binds each holder field by id; every view is required in adapter_item_assessrecord.
 */
public class AssessRecordAdapter$ViewHolder$$ViewInjector<T extends AssessRecordAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.userHeadIv, "field 'userHeadIv'");
    target.userHeadIv = (NetworkImageView) finder.castView(view, R.id.userHeadIv, "field 'userHeadIv'");
    view = finder.findRequiredView(source, R.id.userSexIv, "field 'userSexIv'");
    target.userSexIv = (ImageView) finder.castView(view, R.id.userSexIv, "field 'userSexIv'");
    view = finder.findRequiredView(source, R.id.userNameTv, "field 'userNameTv'");
    target.userNameTv = (TextView) finder.castView(view, R.id.userNameTv, "field 'userNameTv'");
    view = finder.findRequiredView(source, R.id.hasSendCountTv, "field 'hasSendCountTv'");
    target.hasSendCountTv = (TextView) finder.castView(view, R.id.hasSendCountTv, "field 'hasSendCountTv'");
    view = finder.findRequiredView(source, R.id.tradeTimeTv, "field 'tradeTimeTv'");
    target.tradeTimeTv = (TextView) finder.castView(view, R.id.tradeTimeTv, "field 'tradeTimeTv'");
    view = finder.findRequiredView(source, R.id.ratingBar, "field 'ratingBar'");
    target.ratingBar = (RatingBar) finder.castView(view, R.id.ratingBar, "field 'ratingBar'");
    view = finder.findRequiredView(source, R.id.commentTv, "field 'commentTv'");
    target.commentTv = (TextView) finder.castView(view, R.id.commentTv, "field 'commentTv'");
    view = finder.findRequiredView(source, R.id.tv_user_type, "field 'tv_user_type'");
    target.tv_user_type = (TextView) finder.castView(view, R.id.tv_user_type, "field 'tv_user_type'");
  }

  /**
   * Drops all view references held by the holder.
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
