/*
 * Binds two views into the activity's fields: inject looks up the version text and title bar by id
 * and casts each into its field, and reset sets both fields back to null.
 */
package com.lornemex.cn.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.bingoogolapple.titlebar.BGATitlebar;

import com.lornemex.cn.R;

/**
 * ViewInjector代码生成
 */
@SuppressWarnings({"unchecked", "UnusedDeclaration"})
public class AccountActivity1_qiang$$ViewInjector<T extends AccountActivity1_qiang> implements ButterKnife.Injector<T> {

    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // findRequiredView fails with the given field description if the id is missing from the
        // source.
        view = finder.findRequiredView(source, R.id.tv_version, "field 'tv_version'");
        target.tv_version = finder.castView(view, R.id.tv_version, "field 'tv_version'");

        view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
        target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    }

    @Override
    public void reset(T target) {
        target.tv_version = null;
        target.titleBar = null;
    }

}
