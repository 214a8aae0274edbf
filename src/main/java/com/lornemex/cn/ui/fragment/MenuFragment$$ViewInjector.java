/*
 * Binds MenuFragment's view fields and click handlers to the views of an inflated layout. inject
 * looks up each id in source through the Finder, casts the view to the field's type and stores it
 * on the target. It then attaches a debouncing click listener that forwards to the matching target
 * method. reset undoes only the field part.
 */
package com.lornemex.cn.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lornemex.cn.R;

public class MenuFragment$$ViewInjector<T extends MenuFragment> implements ButterKnife.Injector<T> {
    
    /**
     * findRequiredView fails when an id is absent from source, so every listed id must exist in
     * the layout. The quoted text names the field or method in that failure message. One local
     * view variable is reused for every lookup.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.touxaingid, "field 'touxiang'");
        target.touxiang = finder.castView(view, R.id.touxaingid, "field 'touxiang'");
        view = finder.findRequiredView(source, R.id.nameid, "field 'nametv'");
        target.nametv = finder.castView(view, R.id.nameid, "field 'nametv'");
        view = finder.findRequiredView(source, R.id.iv_vip, "field 'vipIv'");
        target.vipIv = finder.castView(view, R.id.iv_vip, "field 'vipIv'");
        view = finder.findRequiredView(source, R.id.comment_star, "field 'commentStar'");
        target.commentStar = finder.castView(view, R.id.comment_star, "field 'commentStar'");
        view = finder.findRequiredView(source, R.id.tv_blance, "field 'blanceTv'");
        target.blanceTv = finder.castView(view, R.id.tv_blance, "field 'blanceTv'");
        view = finder.findRequiredView(source, R.id.tv_version, "field 'versionTv'");
        target.versionTv = finder.castView(view, R.id.tv_version, "field 'versionTv'");
        view = finder.findRequiredView(source, R.id.ads_vp, "field 'viewpager'");
        target.viewpager = finder.castView(view, R.id.ads_vp, "field 'viewpager'");
        // Two separate views, rl_user_info and personalLl, both route to goToUserInfo, so tapping
        // either runs the same handler. p0 is the clicked view.
        view = finder.findRequiredView(source, R.id.rl_user_info, "method 'goToUserInfo'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                View p0
            ) {
                target.goToUserInfo(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.personalLl, "method 'goToUserInfo'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                View p0
            ) {
                target.goToUserInfo(p0);
            }
        });
        // Each remaining binding follows the same pattern: one id, one debouncing listener, and
        // one target method that receives the clicked view.
        view = finder.findRequiredView(source, R.id.ll_my_wallet, "method 'goToMyWallet'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                View p0
            ) {
                target.goToMyWallet(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_info_center, "method 'gotoInfoCenter'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                View p0
            ) {
                target.gotoInfoCenter(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.aboutusLl, "method 'goTOAboutUs'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                View p0
            ) {
                target.goTOAboutUs(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_check_update, "method 'checkUpdate'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                View p0
            ) {
                target.checkUpdate(p0);
            }
        });
    }

    /**
     * Only the seven view fields are nulled. Listeners set in inject stay attached to the views,
     * and reading the fields afterward yields null until inject runs again.
     */
    @Override public void reset(T target) {
        target.touxiang = null;
        target.nametv = null;
        target.vipIv = null;
        target.commentStar = null;
        target.blanceTv = null;
        target.versionTv = null;
        target.viewpager = null;
    }
}
