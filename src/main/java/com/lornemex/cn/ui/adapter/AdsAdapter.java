/*
 * Feeds a ViewPager with one page per AdItem, each page an inflated layout whose image is loaded
 * over the network by Volley's image loader. A click opens WebViewActivity. With flag 1 the page
 * uses the BannerInfo at the same position and opens only when that banner has a link. Otherwise
 * it uses the ad's own link under the title "广告".
 */
package com.lornemex.cn.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.ui.NetworkImageView;
import com.hwcx.core.utils.AgileVolley;
import com.lornemex.cn.R;
import com.lornemex.cn.bean.AdItem;
import com.lornemex.cn.bean.BannerInfo;
import com.lornemex.cn.ui.WebViewActivity;

import java.util.ArrayList;
import java.util.List;

public class AdsAdapter extends PagerAdapter {
	private List<AdItem> cnnmanagerimgs;
	private Context context;
	/**
	 * Chooses the click target: 1 uses bannerinfo, and any other value uses the ad item's link.
	 */
	private int flag;
	private List<BannerInfo> bannerinfo = new ArrayList<>();

	public AdsAdapter(Context context, List<AdItem> cnnmanagerimgs,
			List<BannerInfo> bannerinfo, int flag) {
		this.context = context;
		this.cnnmanagerimgs = cnnmanagerimgs;
		this.bannerinfo = bannerinfo;
		this.flag = flag;
	}

	@Override
	public int getCount() {
		// Page count comes from the ad list alone, so with flag 1 bannerinfo needs an entry at
		// every ad position.
		return cnnmanagerimgs.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself, so the view and the key object are
		// compared by identity.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		View view = View.inflate(context, R.layout.adapter_item_ads, null);
		NetworkImageView adsIv = (NetworkImageView) view
				.findViewById(R.id.adsIv);
		String imgurl = cnnmanagerimgs.get(position).getImg();
		adsIv.setImageUrl(imgurl, AgileVolley.getImageLoader());
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (flag == 1) {
					if (!TextUtils.isEmpty(bannerinfo.get(position).link)) {
						WebViewActivity.startWebViewActivity(context,
								bannerinfo.get(position).title,
								bannerinfo.get(position).link);
					}
				} else {
					WebViewActivity.startWebViewActivity(context, "广告",
							cnnmanagerimgs.get(position).getLink());
				}

			}
		});
		// The page has to be added to the container here, because ViewPager does not add it, and
		// destroyItem removes it again.
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
