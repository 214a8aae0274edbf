/*
 * Binds the required tv_history view of a DoingSendOrderFragment into its field and sends its
 * clicks to toHistory; reset clears the field again.
 */
package com.lornemex.cn.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lornemex.cn.R;

public class DoingSendOrderFragment$$ViewInjector<T extends com.lornemex.cn.ui.fragment.DoingSendOrderFragment>
		implements ButterKnife.Injector<T> {
	@Override
	public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// If the layout has no R.id.tv_history view, findRequiredView fails and reports this
		// description.
		view = finder.findRequiredView(source, R.id.tv_history,
				"field 'tv_history' and method 'toHistory'");
		target.tv_history = finder.castView(view, R.id.tv_history,
				"field 'tv_history'");
		// The debouncing base class ignores taps that arrive too quickly after one another.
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
