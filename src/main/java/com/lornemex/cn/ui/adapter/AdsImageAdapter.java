/*
 * Supplies a ViewPager with one image page per AdItem, building each page in code rather than from
 * a layout. Every page fills the width, is 75dp tall and is center-cropped. Its image loads only
 * when the URL is not empty, and a click opens the item's link in WebViewActivity under the title
 * "广告".
 */
package com.lornemex.cn.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.volley.ui.NetworkImageView;
import com.hwcx.core.utils.AgileVolley;
import com.lornemex.cn.bean.AdItem;
import com.lornemex.cn.ui.WebViewActivity;
import com.litesuits.common.utils.DisplayUtil;

import java.util.List;

public class AdsImageAdapter extends PagerAdapter {
	private List<AdItem> cnnmanagerimgs;
	private Context context;

	public AdsImageAdapter(Context context, List<AdItem> cnnmanagerimgs) {
		this.context = context;
		this.cnnmanagerimgs = cnnmanagerimgs;
	}

	@Override
	public int getCount() {
		return cnnmanagerimgs.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {

		NetworkImageView view = new NetworkImageView(context);
		// The container's own layout params object is edited and given to the image, with full
		// width and a height of 75dp converted to pixels for the device density.
		ViewGroup.LayoutParams params = container.getLayoutParams();
		params.width = ViewGroup.LayoutParams.MATCH_PARENT;
		params.height = DisplayUtil.dip2px(context, 75);
		view.setScaleType(ImageView.ScaleType.CENTER_CROP);
		view.setLayoutParams(params);
		String imageUrl = cnnmanagerimgs.get(position).getImg();
		// An empty URL leaves the image unset, but the page can still be clicked.
		if (!TextUtils.isEmpty(imageUrl)) {
			view.setImageUrl(imageUrl, AgileVolley.getImageLoader());
		}
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				WebViewActivity.startWebViewActivity(context, "广告",
						cnnmanagerimgs.get(position).getLink());
			}
		});
		// Adding the page is this method's job, and it is matched by removeView in destroyItem.
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
