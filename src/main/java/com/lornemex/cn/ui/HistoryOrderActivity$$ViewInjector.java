/*
 * ButterKnife injector that binds mainRG and titleBar on a HistoryOrderActivity by view id; reset
 * sets both back to null.
 */
package com.lornemex.cn.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.lornemex.cn.R;

public class HistoryOrderActivity$$ViewInjector<T extends HistoryOrderActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails if the id is absent, so the layout must contain both views.
        view = finder.findRequiredView(source, R.id.mainRG, "field 'mainRG'");
        target.mainRG = finder.castView(view, R.id.mainRG, "field 'mainRG'");
        view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
        target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    }

    @Override public void reset(T target) {
        target.mainRG = null;
        target.titleBar = null;
    }
}
