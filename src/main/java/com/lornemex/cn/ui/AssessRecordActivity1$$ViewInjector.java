/*
 * Binds the nine views of the personal home-page screen into an AssessRecordActivity1: the title
 * bar, the avatar, name and sex icon, the star rating, three statistics text views and the review
 * list. inject only finds and casts the views and attaches no listeners, so the activity sets its
 * own click, refresh and load-more handlers after injection. reset nulls the same nine fields
 * again.
 */
package com.lornemex.cn.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.bingoogolapple.titlebar.BGATitlebar;

import com.android.volley.ui.NetworkImageView;
import com.lornemex.cn.R;
import com.lornemex.cn.view.FlexibleRatingBar;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

public class AssessRecordActivity1$$ViewInjector<T extends AssessRecordActivity1> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails immediately when an id is missing from activity_assessrecord, so
    // every one of these nine views must exist in that layout.
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'");
    target.ivAvatar = finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.userSexIv, "field 'userSexIv'");
    target.userSexIv = finder.castView(view, R.id.userSexIv, "field 'userSexIv'");
    view = finder.findRequiredView(source, R.id.comment_star, "field 'commentStar'");
    target.commentStar = finder.castView(view, R.id.comment_star, "field 'commentStar'");
    view = finder.findRequiredView(source, R.id.tv_sendorder_num, "field 'tvSendOrderNum'");
    target.tvSendOrderNum = finder.castView(view, R.id.tv_sendorder_num, "field 'tvSendOrderNum'");
    view = finder.findRequiredView(source, R.id.tv_recevierorder_num, "field 'tvRecevierOrderNum'");
    target.tvRecevierOrderNum = finder.castView(view, R.id.tv_recevierorder_num, "field 'tvRecevierOrderNum'");
    view = finder.findRequiredView(source, R.id.tv_complain_num, "field 'tvComplainNum'");
    target.tvComplainNum = finder.castView(view, R.id.tv_complain_num, "field 'tvComplainNum'");
    // The SuperRecyclerView is bound like the others; its empty view, layout manager and adapter
    // are set up later in the activity's initView.
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
  }

  /**
   * Called from the activity's onDestroy; after it, any view field read by a late network callback
   * would be null.
   */
  @Override public void reset(T target) {
    target.titleBar = null;
    target.ivAvatar = null;
    target.tvName = null;
    target.userSexIv = null;
    target.commentStar = null;
    target.tvSendOrderNum = null;
    target.tvRecevierOrderNum = null;
    target.tvComplainNum = null;
    target.recyclerView = null;
  }
}
