/*
 * Wires a DoingReceiveOrderFragment to its layout: the required tv_history view is stored in the
 * field and its clicks call toHistory; reset nulls the field again.
 */
package com.lornemex.cn.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lornemex.cn.R;

public class DoingReceiveOrderFragment$$ViewInjector<T extends com.lornemex.cn.ui.fragment.DoingReceiveOrderFragment>
		implements ButterKnife.Injector<T> {
	@Override
	public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails with the given description if the layout has no R.id.tv_history
		// view.
		view = finder.findRequiredView(source, R.id.tv_history,
				"field 'tv_history' and method 'toHistory'");
		target.tv_history = finder.castView(view, R.id.tv_history,
				"field 'tv_history'");
		// Taps that follow each other too quickly are ignored by the debouncing base class.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.toHistory(p0);
			}
		});
	}

	@Override
	public void reset(T target) {
		target.tv_history = null;
	}
}
