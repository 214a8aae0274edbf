/*
 * Shows a receive-order page with three header tabs over a ViewPager of three child fragments.
 * InitViewPager fills fragmentsList in the order DoingReceiveOrderFragment,
 * HistoryReceiveOrderActivity, LostOrdersActivity, so pages 0, 1 and 2 line up with the a, b and c
 * tabs. Tapping a tab shows its underline and moves the pager. Swiping fires
 * MyOnPageChangeListener, which shows the same underline, so both paths leave one underline
 * visible. The title bar's left button opens AccountActivity1_qiang.
 */
package com.lornemex.cn.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bingoogolapple.titlebar.BGATitlebar;

import com.lornemex.cn.R;
import com.lornemex.cn.ui.adapter.MyFragmentPagerAdapter;
import com.lornemex.cn.ui.fragment.DoingReceiveOrderFragment;

import java.util.ArrayList;

/**
 * 接单页面
 *
 */
public class ReceiveOrderFrgNew extends Fragment {
	private View view;
	/**
	 * These three listeners keep exactly one underline visible, the one matching the current page.
	 */
	private View a_view, b_view, c_view;// 下划线
	private RelativeLayout a_rl, b_rl, c_rl;
	private TextView a_txt, b_txt, c_txt;
	private ViewPager mPager;//页卡内容
	private ArrayList<Fragment> fragmentsList;
	/**
	 * These public fields refer to the same instances held in fragmentsList.
	 */
	public Fragment doingSendOrderFragment;
	public Fragment historyReceiveOrderActivity;
	public Fragment lostOrdersActivity;
	private BGATitlebar titleBar;
	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The layout is inflated with a null parent, so its root is not attached here; the
		// fragment system adds the returned view.
		view = inflater.inflate(R.layout.re_orderfrg_new, null);
		initView(view);
		// initView must run first because the page listener set here uses the underline views that
		// initView looks up.
		InitViewPager(view);
		return view;
	}

	private void initView(View view) {
		a_view = view.findViewById(R.id.a_view);
		b_view = view.findViewById(R.id.b_view);
		c_view = view.findViewById(R.id.c_view);

		a_rl = (RelativeLayout) view.findViewById(R.id.a_rl);
		b_rl = (RelativeLayout) view.findViewById(R.id.b_rl);
		c_rl = (RelativeLayout) view.findViewById(R.id.c_rl);

		a_txt = (TextView) view.findViewById(R.id.a_txt);
		b_txt = (TextView) view.findViewById(R.id.b_txt);
		c_txt = (TextView) view.findViewById(R.id.c_txt);

		// The positions passed here must match the order in which InitViewPager adds the pages.
		a_rl.setOnClickListener(new MyOnClickListener(0));
		b_rl.setOnClickListener(new MyOnClickListener(1));
		c_rl.setOnClickListener(new MyOnClickListener(2));
		titleBar = (BGATitlebar)view.findViewById(R.id.title_bar);//自定义标题栏
		titleBar.getLeftCtv().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),AccountActivity1_qiang.class);
				startActivity(intent);
			}
		});
	}

	private void InitViewPager(View view) {
		mPager = (ViewPager) view.findViewById(R.id.vPager);
		// The order of the add calls below fixes the page index that each tab and each underline
		// refers to.
		fragmentsList = new ArrayList<Fragment>();
		doingSendOrderFragment = new DoingReceiveOrderFragment();
		historyReceiveOrderActivity = new HistoryReceiveOrderActivity();
		lostOrdersActivity = new LostOrdersActivity();
		fragmentsList.add(doingSendOrderFragment);
		fragmentsList.add(historyReceiveOrderActivity);
		fragmentsList.add(lostOrdersActivity);

		// getChildFragmentManager is used because the pages are nested inside this fragment rather
		// than the activity.
		mPager.setAdapter(new MyFragmentPagerAdapter(getChildFragmentManager(), fragmentsList));
		mPager.setOnPageChangeListener(new MyOnPageChangeListener());
		mPager.setCurrentItem(0); // 初始化显示第一个页面
	}
	/**
	 * 头标点击监听
	 *
	 */
	public class MyOnClickListener implements View.OnClickListener {
		private int index = 0;

		/**
		 * Any position other than 0 or 1 is treated as the third tab.
		 */
		public MyOnClickListener(int position) {
			index = position;
		}

		@Override
		public void onClick(View v) {
			if (index == 0) {
				a_view.setVisibility(View.VISIBLE);
				b_view.setVisibility(View.GONE);
				c_view.setVisibility(View.GONE);
			} else if (index == 1) {
				a_view.setVisibility(View.GONE);
				b_view.setVisibility(View.VISIBLE);
				c_view.setVisibility(View.GONE);
			} else {
				a_view.setVisibility(View.GONE);
				b_view.setVisibility(View.GONE);
				c_view.setVisibility(View.VISIBLE);
			}
			// When index differs from the current page, the ViewPager also calls onPageSelected,
			// which sets the same underline again.
			mPager.setCurrentItem(index);
		}
	}

	/**
	 * 页卡切换监听
	 *
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		/**
		 * Scroll progress and scroll state are ignored, so the underline changes only once a page
		 * is selected.
		 */
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		// position:当前页面，及你点击滑动的页面
		@Override
		public void onPageSelected(int position) {
			// A position outside 0 to 2 changes nothing. The pager has only three pages.
			switch (position) {
				case 0:
					a_view.setVisibility(View.VISIBLE);
					b_view.setVisibility(View.GONE);
					c_view.setVisibility(View.GONE);
					break;
				case 1:
					a_view.setVisibility(View.GONE);
					b_view.setVisibility(View.VISIBLE);
					c_view.setVisibility(View.GONE);
					break;
				case 2:
					a_view.setVisibility(View.GONE);
					b_view.setVisibility(View.GONE);
					c_view.setVisibility(View.VISIBLE);
					break;
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	}
}
