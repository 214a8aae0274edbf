/*
 * Hosts the order-placing tab: it inflates its own layout into the base class's view stub, starts
 * a pager that cycles through three fixed tips, and opens SendOrderActivity from the order button.
 * It hands its scroll view to the activity for touch interception and, where the activity accepts
 * them, for scroll callbacks. It then hides the base class's tab strip and pager.
 */
package com.lornemex.cn.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.Scrollable;
import com.lornemex.cn.R;
import com.lornemex.cn.base.BaseTabFragment;
import com.lornemex.cn.ui.SendOrderActivity;

import java.util.Arrays;
import java.util.List;

/**
 * Tab内容：派单
 */
public class SendOrderFragment extends BaseTabFragment implements
		BaseTabFragment.OnScrollable {

	private AutoScrollViewPager tipsVp;
	private String[] tips = new String[] { "全民抢单，我干、我赚！",
			"我干，一款派活接活的神器！", "把琐事交别人去做\n自己去做更有价值的事情！" };
	private ObservableScrollView observableScrollView;

	@Override
	protected void setViewStubLayout(ViewStub viewStub) {

		viewStub.setLayoutResource(R.layout.fragment_send);
		View view = viewStub.inflate();

		TextView sendOrderBt = (TextView) view.findViewById(R.id.sendOrderBt);
		tipsVp = (AutoScrollViewPager) view.findViewById(R.id.vp_send_tips);
		TipsAdapter tipsAdapter = new TipsAdapter(getActivity(),
				Arrays.asList(tips));
		tipsVp.setAdapter(tipsAdapter);
		// 5 * 1000 ms gives one tip every 5 seconds.
		tipsVp.setInterval(5 * 1000);
        // With cycling on, the pager wraps from the last of the three tips back to the first.
        tipsVp.setCycle(true);
		tipsVp.startAutoScroll();

		// 下单按钮
		sendOrderBt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),
						SendOrderActivity.class);
				// The request code 101 is used on the activity, so the result reaches the
				// activity's onActivityResult and not this fragment's.
				getActivity().startActivityForResult(intent, 101);
			}
		});

		// The scroll view passes touches through the activity's R.id.container view, so that view
		// must exist in the activity's layout.
		observableScrollView = (ObservableScrollView) view
				.findViewById(R.id.scrollView);
		// 设置触摸拦截容器以及滚动回调
		observableScrollView.setTouchInterceptionViewGroup((ViewGroup) getActivity().findViewById(R.id.container));
		// Scroll callbacks are attached only when the activity implements the interface; otherwise
		// scroll events go unobserved.
		if (getActivity() instanceof ObservableScrollViewCallbacks) {
			observableScrollView
					.setScrollViewCallbacks((ObservableScrollViewCallbacks) getActivity());
		}

		// This tab uses only its own inflated layout, so the base class's tab strip and pager are
		// hidden.
		mSmartTabLayout.setVisibility(View.GONE);
		mViewPager.setVisibility(View.GONE);

		// The base version runs only after this layout has been inflated and wired.
		super.setViewStubLayout(viewStub);
	}

	@Override
	public Scrollable getScrollable() {
		// Null until setViewStubLayout has run.
		return observableScrollView;
	}

	/**
	 * 小技巧的ViewPager适配器
	 * 
	 */
	private class TipsAdapter extends PagerAdapter {
		private List<String> tips;
		private Context context;

		public TipsAdapter(Context context, List<String> tips) {
			this.context = context;
			this.tips = tips;
		}

		@Override
		public int getCount() {
			return tips.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Each page gets a fresh view showing one tip, and that view is also the page key, so
			// isViewFromObject compares by identity and destroyItem removes the same view.
			View view = View.inflate(context, R.layout.item_send_tips, null);
			TextView tv = (TextView) view.findViewById(R.id.tv_tip);
			tv.setText(tips.get(position));
			container.addView(view);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
