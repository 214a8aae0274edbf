/*
 * Routes clicks on R.id.dingweiTv to the target's dingwei method, through ButterKnife's debouncing
 * listener, which drops rapid repeat clicks. findRequiredView fails if the layout has no such
 * view.
 */
package com.lornemex.cn.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lornemex.cn.R;

public class SendOrderFragment1$$ViewInjector<T extends com.lornemex.cn.ui.fragment.SendOrderFragment1> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.dingweiTv, "method 'dingwei'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    View p0
                ) {
                    target.dingwei(p0);
                }
            });
    }

    /**
     * Nothing to clear, because no fields are bound; only a click listener is.
     */
    @Override public void reset(T target) {
    }
}
