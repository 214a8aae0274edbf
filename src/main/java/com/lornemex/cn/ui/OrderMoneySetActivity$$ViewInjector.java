/*
 * Binds the four views of the amount screen to OrderMoneySetActivity's fields. Each view is looked
 * up by id and cast to its field's type, with no click handlers attached. reset nulls the same
 * four fields.
 */
package com.lornemex.cn.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.lornemex.cn.R;

public class OrderMoneySetActivity$$ViewInjector<T extends com.lornemex.cn.ui.OrderMoneySetActivity> implements ButterKnife.Injector<T> {

    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
        target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
        // moneyEt is cast to ClearEditText, the field's declared type, so the layout's moneyEt
        // view must be of that class or injection fails with the field named in the error.
        view = finder.findRequiredView(source, R.id.moneyEt, "field 'moneyEt'");
        target.moneyEt = finder.castView(view, R.id.moneyEt, "field 'moneyEt'");
        view = finder.findRequiredView(source, R.id.checkbox, "field 'checkbox'");
        target.checkbox = finder.castView(view, R.id.checkbox, "field 'checkbox'");
        view = finder.findRequiredView(source, R.id.mianyiTv, "field 'mianyiTv'");
        target.mianyiTv = finder.castView(view, R.id.mianyiTv, "field 'mianyiTv'");
    }

    @Override
    public void reset(T target) {
        target.titleBar = null;
        target.moneyEt = null;
        target.checkbox = null;
        target.mianyiTv = null;
    }
}
