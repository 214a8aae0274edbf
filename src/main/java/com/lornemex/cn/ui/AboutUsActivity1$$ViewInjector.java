/*
 * Binds views for AboutUsActivity1-typed targets. inject finds six views by ID in the given
 * source, casts each into the matching field, and gives four rows click listeners that forward to
 * the target's handler methods. reset nulls those fields again.
 */
package com.lornemex.cn.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lornemex.cn.R;

public class AboutUsActivity1$$ViewInjector<T extends AboutUsActivity1> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A missing ID makes findRequiredView throw rather than return null; the string names the
        // field and any handler in that error message.
        view = finder.findRequiredView(source, R.id.versionTv, "field 'versionTv'");
        target.versionTv = finder.castView(view, R.id.versionTv, "field 'versionTv'");
        view = finder.findRequiredView(source, R.id.suggestLl, "field 'suggestLl' and method 'goToSuggest'");
        target.suggestLl = finder.castView(view, R.id.suggestLl, "field 'suggestLl'");
        // Debouncing ignores a click that follows another too closely, so rapid taps call
        // goToSuggest once; each row gets its own listener instance.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View view) {
                target.goToSuggest(view);
            }
        });
        view = finder.findRequiredView(source, R.id.userNotesLl, "field 'userNotesLl' and method 'goToUserNotes'");
        target.userNotesLl = finder.castView(view, R.id.userNotesLl, "field 'userNotesLl'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View view) {
                target.goToUserNotes(view);
            }
        });
        view = finder.findRequiredView(source, R.id.contactWeLl, "field 'contactWeLl' and method 'goToContactWe'");
        target.contactWeLl = finder.castView(view, R.id.contactWeLl, "field 'contactWeLl'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View view) {
                target.goToContactWe(view);
            }
        });
        view = finder.findRequiredView(source, R.id.check_update_ll, "field 'checkUpdateLl' and method 'checkUpdate'");
        target.checkUpdateLl = finder.castView(view, R.id.check_update_ll, "field 'checkUpdateLl'");
        // The click calls the public checkUpdate(View), which the activity uses to start its
        // update check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View view) {
                target.checkUpdate(view);
            }
        });
        // The title bar is bound last and has no listener here; the activity sets its left-button
        // handler itself after injection.
        view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
        target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");

    }

    @Override
    public void reset(T target) {
        target.versionTv = null;
        target.suggestLl = null;
        target.userNotesLl = null;
        target.contactWeLl = null;
        target.checkUpdateLl = null;
        target.titleBar = null;
    }
}
