/*
 * ButterKnife injector that binds titleBar on a HistorySendOrderActivity by its title_bar id;
 * reset sets it back to null.
 */
package com.lornemex.cn.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.lornemex.cn.R;

public class HistorySendOrderActivity$$ViewInjector<T extends HistorySendOrderActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
        target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    }

    @Override public void reset(T target) {
        target.titleBar = null;
    }
}
