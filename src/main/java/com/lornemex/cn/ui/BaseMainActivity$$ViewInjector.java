/*
 * Binds BaseMainActivity's views. It looks up the required personal icon and the title bar in the
 * source and stores them in the target's fields. The icon's clicks go to showMenu through a
 * debouncing listener, and reset nulls both fields.
 */
package com.lornemex.cn.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lornemex.cn.R;

public class BaseMainActivity$$ViewInjector<T extends BaseMainActivity> implements
        ButterKnife.Injector<T> {

    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_personal, "field 'personalIv' and method 'showMenu'");
        target.personalIv = finder.castView(view, R.id.iv_personal, "field 'personalIv'");
        // The listener captures the final target, so each click calls showMenu on the activity
        // that was injected.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.showMenu(view);
                }
            });
        // The view variable is reused here for the title bar, which needs no listener.
        view= finder.findRequiredView(source, R.id.title_bar, "field 'titlebar'");
        target.titlebar=view;
    }

    @Override
    public void reset(T target) {
        target.personalIv = null;
        target.titlebar=null;
    }

}
