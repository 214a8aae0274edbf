/*
 * Binds JudgeActivity's rating screen. inject finds each required view by id and casts it into the
 * matching target field. For the five star icons and the commit button it also installs click
 * listeners that forward the clicked view to target.star1 through target.star5 and
 * target.commitComment. reset nulls every field that inject set but does not touch the views, so
 * their listeners stay attached.
 */
package com.lornemex.cn.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.bingoogolapple.titlebar.BGATitlebar;

import com.android.volley.ui.NetworkImageView;
import com.lornemex.cn.R;

public class JudgeActivity$$ViewInjector<T extends JudgeActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'");
    target.ivAvatar = finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.userSexIv, "field 'userSexIv'");
    target.userSexIv = finder.castView(view, R.id.userSexIv, "field 'userSexIv'");
    // The description names both the field and the method, so the finder's error for a missing
    // view says what depended on it.
    view = finder.findRequiredView(source, R.id.star1id, "field 'star1' and method 'star1'");
    target.star1 = finder.castView(view, R.id.star1id, "field 'star1'");
    // ButterKnife's DebouncingOnClickListener ignores further clicks until the main thread has
    // finished with the current one, so a fast double tap runs star1 once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        // doClick is the debounced entry point; it receives the clicked view and passes it
        // straight to the target's handler.
        @Override public void doClick(
          View view
        ) {
          target.star1(view);
        }
      });
    view = finder.findRequiredView(source, R.id.star2id, "field 'star2' and method 'star2'");
    target.star2 = finder.castView(view, R.id.star2id, "field 'star2'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view
        ) {
          target.star2(view);
        }
      });
    view = finder.findRequiredView(source, R.id.star3id, "field 'star3' and method 'star3'");
    target.star3 = finder.castView(view, R.id.star3id, "field 'star3'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view
        ) {
          target.star3(view);
        }
      });
    view = finder.findRequiredView(source, R.id.star4id, "field 'star4' and method 'star4'");
    target.star4 = finder.castView(view, R.id.star4id, "field 'star4'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view
        ) {
          target.star4(view);
        }
      });
    view = finder.findRequiredView(source, R.id.star5id, "field 'star5' and method 'star5'");
    target.star5 = finder.castView(view, R.id.star5id, "field 'star5'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view
        ) {
          target.star5(view);
        }
      });
    // starid and edittv get no listener. They are only written and read by JudgeActivity's star
    // and commit methods.
    view = finder.findRequiredView(source, R.id.starid, "field 'starid'");
    target.starid = finder.castView(view, R.id.starid, "field 'starid'");
    view = finder.findRequiredView(source, R.id.et_comment, "field 'edittv'");
    target.edittv = finder.castView(view, R.id.et_comment, "field 'edittv'");
    // The commit button is both stored in btnCommit and wired to commitComment through the same
    // debounced listener pattern as the stars.
    view = finder.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'commitComment'");
    target.btnCommit = finder.castView(view, R.id.btn_commit, "field 'btnCommit'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view
        ) {
          target.commitComment(view);
        }
      });
  }

  /**
   * Only clears the fields. The listeners installed in inject keep pointing at the target.
   */
  @Override public void reset(T target) {
    target.titleBar = null;
    target.ivAvatar = null;
    target.tvName = null;
    target.userSexIv = null;
    target.star1 = null;
    target.star2 = null;
    target.star3 = null;
    target.star4 = null;
    target.star5 = null;
    target.starid = null;
    target.edittv = null;
    target.btnCommit = null;
  }
}
