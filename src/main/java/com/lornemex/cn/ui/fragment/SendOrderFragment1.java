/*
 * Runs the order tab. It shows a map, an auto-scrolling tips pager, an ad banner loaded by a POST
 * request, and a button that opens SendOrderActivity. The fragment acts as the map's
 * LocationSource: the map calls activate, which starts location updates. Each good fix updates the
 * shared lat/lng/address/province/city fields, caches the location, stores it in the account and
 * reports it to the server, then reloads nearby users as markers. onCreate must fill those fields
 * from the cache before onCreateView uses them. Confirming a level "2" member's marker stores that
 * member in receverMember, and the order button passes it on.
 */
package com.lornemex.cn.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.AuthFailureError;
import com.android.volley.error.VolleyError;
import com.android.volley.request.StringRequest;
import com.google.gson.Gson;
import com.lornemex.cn.R;
import com.lornemex.cn.api.OtherApi;
import com.lornemex.cn.api.UserApi;
import com.lornemex.cn.base.IdoBaseFragment;
import com.lornemex.cn.bean.ADInfo;
import com.lornemex.cn.bean.BannerRes;
import com.lornemex.cn.bean.IDoLocation;
import com.lornemex.cn.bean.IdoAccount;
import com.lornemex.cn.bean.Member;
import com.lornemex.cn.bean.response.BaseResultBean;
import com.lornemex.cn.config.IdoCache;
import com.lornemex.cn.config.IdoLocationManager;
import com.lornemex.cn.config.UserManager;
import com.lornemex.cn.ui.SendOrderActivity;
import com.lornemex.cn.ui.WebViewActivity;
import com.lornemex.cn.utils.DialogTool;
import com.lornemex.cn.view.IdoMapView;
import com.lornemex.cn.view.ImageCycleView;
import com.litesuits.android.log.Log;
import com.litesuits.common.utils.AppUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Tab内容：派单
 */
public class SendOrderFragment1 extends IdoBaseFragment implements

LocationSource, AMapLocationListener {

	private static final String TAG = SendOrderFragment1.class.getSimpleName();

	private AutoScrollViewPager tipsVp;

	private String[] tips = new String[] { "救驾APP，只为解决麻烦而生！", "主公请多休息，繁杂事物交给大侠解决",
			"成为大侠赚取收益，您也可参与哟" };

	private ImageCycleView mAdView;

	/**
	 * The wrapped MapView gets the fragment's onCreate, onResume, onPause and onDestroy forwarded,
	 * as the map SDK requires.
	 */
	IdoMapView map;

	/**
	 * Fetched from the map view in onCreateView, and set back to null in onPause.
	 */
	protected AMap aMap;

	/**
	 * Given by the map in activate. onLocationChanged acts only while it is non-null, so fixes
	 * that arrive after deactivate are ignored.
	 */
	private OnLocationChangedListener mListener;
	/**
	 * Created lazily in activate. deactivate destroys it and nulls it, so the next activate builds
	 * a new one.
	 */
	private LocationManagerProxy mAMapLocationManager;
	private String address = "";
	/**
	 * Coordinates are kept as strings; an empty string means no known position. Each use checks
	 * this with TextUtils.isEmpty before parsing with Double.valueOf.
	 */
	private String lng = "";
	private String lat = "";
	private String adcode = "";
	TextView orderAddressTv;
	TextView dingweiTv;
	/**
	 * Unlike province and district, this starts as null; askBanner's TextUtils.isEmpty check
	 * treats null and "" alike.
	 */
	private String city;
	private RelativeLayout banner_rl;
	/**
	 * Filled by parseBannerJson and cleared in onCreateView, so a recreated view does not append a
	 * second copy of the entries.
	 */
	private ArrayList<ADInfo> bannerinfos = new ArrayList<ADInfo>();

	/**
	 * Prefers the last order location and falls back to the user's own cached location. If both
	 * are absent, every field keeps its default.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {

		Log.e(TAG, "--------onCreate--------");
		IDoLocation location = IdoCache.getLastOrderLocation();
		if (location == null) {
			location = IdoCache.getLastMyLocation();
		}

		if (location != null) {
			// A numeric coordinate becomes text here, e.g. 39.9 becomes "39.9"; initView and
			// dingwei parse it back.
			lng = location.lng + "";
			lat = location.lat + "";
			address = location.address;
			adcode = location.adCode;
			city=location.city;
			district=location.district;
			province=location.province;

			Log.w("city", "city" + city);

			Log.e(TAG, "address : " + address + "---lat: " + lat + "---lng:"
					+ lng);

		}

		super.onCreate(savedInstanceState);

	}

	/**
	 * Field initializers run at construction, before onCreate, so the values onCreate assigns here
	 * are not overwritten by these "" defaults.
	 */
	private String district = "";
	private String province = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		Log.e(TAG, "------onCreateView----------");

		View view = inflater.inflate(R.layout.fragment_send1, container, false);
		// Injection wires dingweiTv's click to dingwei, so no listener is set on that view below.
		ButterKnife.inject(this, view);

		ImageView sendOrderBt = (ImageView) view.findViewById(R.id.sendOrderBt);
		map = (IdoMapView) view.findViewById(R.id.map);
		// The map view must get onCreate before getMap is called further down.
		map.getMapView().onCreate(savedInstanceState);
		banner_rl = (RelativeLayout) view.findViewById(R.id.banner_rl);
		orderAddressTv = (TextView) view.findViewById(R.id.orderAddressTv);
		// 下单按钮
		sendOrderBt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),
						SendOrderActivity.class);
				// Null unless the user confirmed a member in the marker dialog; otherwise it
				// carries that member.
				intent.putExtra("member", receverMember);
				// Started on the activity, so the result goes to the activity's onActivityResult.
				getActivity().startActivityForResult(intent, BaseMainActivity.REQUEST_SEND_ORDER);
			}
		});

		tipsVp = (AutoScrollViewPager) view.findViewById(R.id.vp_send_tips);
		dingweiTv = (TextView) view.findViewById(R.id.dingweiTv);

		TipsAdapter tipsAdapter = new TipsAdapter(getActivity(),
				Arrays.asList(tips));
		tipsVp.setAdapter(tipsAdapter);
		// 10 * 1000 ms gives one tip every 10 seconds.
		tipsVp.setInterval(10 * 1000);
		tipsVp.setCycle(true);
		tipsVp.startAutoScroll();

		// aMap is null on first creation and again after onPause, so it is fetched afresh each
		// time the view is built.
		if (aMap == null) {
			aMap = map.getMapView().getMap();
			Log.e(TAG, "--------初始化成功--------");
		}
		// initView dereferences aMap, so it must run after the block above.
		initView();
		if (bannerinfos != null) {
			bannerinfos.clear();
		}

		mAdView = (ImageCycleView) view.findViewById(R.id.ad_view);
		// 7000 ms between banner images.
		mAdView.setChangeTime(7000);
		mAdView.setCircleShow(true);
		// Called after mAdView is assigned, because the response path reaches addBanner, which
		// uses mAdView.
		askBanner();

		return view;
	}

	/**
	 * Styles the my-location marker and registers this fragment as the location source, which
	 * leads the map to call activate. If a cached position exists, it centres the map there and
	 * loads the users around it.
	 */
	private void initView() {
		MyLocationStyle myLocationStyle = new MyLocationStyle();

		myLocationStyle.myLocationIcon(BitmapDescriptorFactory
				.fromResource(R.drawable.location_circle));
		myLocationStyle.strokeColor(Color.TRANSPARENT);
		// An alpha of 40 out of 255 makes the accuracy circle about 16% opaque.
		myLocationStyle.radiusFillColor(Color.argb(40, 75, 62, 159));
		myLocationStyle.strokeWidth(0);

		aMap.setMyLocationStyle(myLocationStyle);
		aMap.setLocationSource(this);

		aMap.getUiSettings().setMyLocationButtonEnabled(true);
		aMap.getUiSettings().setZoomControlsEnabled(true);
		aMap.setMyLocationEnabled(true);

		IdoLocationManager.getInstance().startLocationRequest();

		// Parsing is skipped while no coordinate is known.
		if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lng)) {
			LatLng latlng = new LatLng(Double.valueOf(lat),

			Double.valueOf(lng));
			map.moveToPoint(latlng);

			getAroundUser(Double.valueOf(lat), Double.valueOf(lng));

		}

	}

	/**
	 * 请求图片地址
	 */
	private void askBanner() {
		// Builds the POST form: province and city names, "1" for either one that is null or empty,
		// and type "1". The reply is handed to parseBannerJson.
		Log.w("banner!!!!!!!!!!!!!", "banner!!!!!!!!!!!!!!!!!!");
		// This local map holds the request parameters and hides the IdoMapView field of the same
		// name inside this method.
		final Map<String, String> map = new HashMap<String, String>();
		if (!TextUtils.isEmpty(province)) {
			map.put("provincename", province);
		} else {
			map.put("provincename", "1");

		}
		if (!TextUtils.isEmpty(city)) {
			map.put("cityname", city);
		} else {
			map.put("cityname", "1");

		}
		map.put("type", "1");
		StringRequest stringRequest = new StringRequest(Request.Method.POST,
				"https://api.service.example/?action=adarea",

				new Response.Listener<String>() {
					@Override
					public void onResponse(String s) {
						Log.w("TAGss", s);

						parseBannerJson(s);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						Toast.makeText(getActivity(), "访问失败", Toast.LENGTH_SHORT)
								.show();
					}
				}) {

			// Volley sends these pairs as the form-encoded body of the POST.
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				return map;
			}
		};
		// On the shared queue, and cancelled when this fragment is destroyed, so no answer
		// arrives after it has left its activity.
		startRequest(stringRequest);
	}

	private void parseBannerJson(String s) {
		Gson g = new Gson();
		BannerRes info = g.fromJson(s, BannerRes.class);
		// A reply without a data list (or an empty body) keeps the banner as it is.
		if (info == null || info.data == null) {
			return;
		}

		// Each banner entry is mapped to an ADInfo and appended to bannerinfos.
		for (int i = 0; i < info.data.size(); i++) {
			// Copies each item's image URL, title and link into an ADInfo.
			ADInfo adinfo = new ADInfo();
			adinfo.setImgUrl(info.data.get(i).img);
			adinfo.setContent(info.data.get(i).title);
			adinfo.setLink(info.data.get(i).link);
			bannerinfos.add(adinfo);
		}
		// addBanner decides whether to show the entries or hide the banner.
		addBanner();

	}

	/**
	 * A click opens the link in WebViewActivity, with the title as content, only when the link is
	 * non-empty. Images are loaded through the shared ImageLoader.
	 */
	private ImageCycleView.ImageCycleViewListener mAdCycleViewListener = new ImageCycleView.ImageCycleViewListener() {

		@Override
		public void onImageClick(ADInfo info, int position, View imageView) {
			if (!TextUtils.isEmpty(info.getLink())) {
				WebViewActivity.startWebViewActivity(getActivity(),
						info.getContent(), info.getLink());
			}
		}

		@Override
		public void displayImage(String imageURL, ImageView imageView) {
			ImageLoader.getInstance().displayImage(imageURL, imageView);

		}

	};

	@Override
	public void onResume() {
		super.onResume();
		// Restarts the banner cycling; mAdView already exists because onCreateView runs before
		// onResume.
		mAdView.startImageCycle();
		map.getMapView().onResume();

	}

	/**
	 * Reloads the cached location the same way onCreate does, shows its address, recentres the map
	 * and reloads nearby users. Province, city and district are left unchanged.
	 */
	@OnClick(R.id.dingweiTv)
	public void dingwei(View v) {
		IDoLocation location = IdoCache.getLastOrderLocation();
		if (location == null) {
			location = IdoCache.getLastMyLocation();
		}

		if (location != null) {
			lng = location.lng + "";
			lat = location.lat + "";
			address = location.address;
			Log.i(TAG, "address : " + address + "---lat: " + lat + "---lng:"
					+ lng);
		}

		orderAddressTv.setText(address);
		// 尚无定位坐标时不移动地图
		if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lng)) {
			LatLng latlng = new LatLng(Double.valueOf(lat),

			Double.valueOf(lng));

			map.moveToPoint(latlng);

			getAroundUser(Double.valueOf(lat), Double.valueOf(lng));
		}

	}

	private void getAroundUser(final double lat, final double lng) {
		Request request = UserApi.getAroundUser(lat, lng,
				new Response.Listener<BaseResultBean>() {
					@Override
					public void onResponse(BaseResultBean bean) {
						// Markers are drawn only when status equals 1; any other status, and any
						// network error, leaves the map as it was.
						if (bean.status == 1) {

							List<Member> aroundUsers = (List<Member>) bean.data;
							map.drawMarkers(aroundUsers,
									new AMap.OnMarkerClickListener() {
										@Override
										public boolean onMarkerClick(
												final Marker maker) {
											// The marker's attached object is cast to Member, so
											// drawMarkers must attach one to each marker it draws.
											final Member member = (Member) maker
													.getObject();
											// 只能向VIP用户指定派单

											if (member.getLevel().equals("2")) {
												DialogTool
														.showAlertDialogOptionFour(
																getActivity(),
																"向VIP用户指定派单",
																"",
																"取消",
																"确定",
																new DialogTool.OnAlertDialogOptionListener() {
																	@Override
																	protected void onClickOption(
																			int which) {
																		super.onClickOption(which);
																		// Option 0 leaves any earlier choice in place;
																		// option 1 makes this member the one the order
																		// button sends.
																		switch (which) {
																		case 0:
																			break;
																		case 1:
																			receverMember = member;
																			break;

																		}

																	}
																});
											}

											// Returning false lets the map run its default
											// marker-click handling as well.
											return false;
										}
									});
							// Recentres on the queried point once the markers are drawn.
							LatLng latlng = new LatLng(lat, lng);
							map.moveToPoint(latlng);
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {

					}
				});
		startRequest(request);

	}

	/**
	 * Set only from the marker dialog, and kept until another member is confirmed.
	 */
	Member receverMember;

	/**
	 * Stores the map's listener; the location manager is created and subscribed only once until
	 * deactivate clears it.
	 */
	@Override
	public void activate(OnLocationChangedListener listener) {

		mListener = listener;
		if (mAMapLocationManager == null) {
			mAMapLocationManager = LocationManagerProxy
					.getInstance(getActivity());
			mAMapLocationManager.requestLocationData(
					"lbs", -1, 10, this);

		}

	}

	/**
	 * Unsubscribes and destroys the manager, and nulls both references so the next activate starts
	 * over.
	 */
	@Override
	public void deactivate() {
		mListener = null;
		if (mAMapLocationManager != null) {
			mAMapLocationManager.removeUpdates(this);
			mAMapLocationManager.destroy();
		}
		mAMapLocationManager = null;

	}

	@Override
	public void onPause() {
		super.onPause();
		map.getMapView().onPause();
		// Location updates stop whenever the fragment is paused.
		deactivate();
		// Cleared so the next onCreateView fetches the map again.
		aMap = null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		map.getMapView().onDestroy();
	}

	@Override
	public void onSaveInstanceState(Bundle bundle) {
		super.onSaveInstanceState(bundle);
	}

	/**
	 * Acts only while the map's listener is set and the fix reports error code 0. Coordinates are
	 * always taken from such a fix, but the location cache, province/city/district and the address
	 * text change only when the fix has a non-empty address.
	 */
	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		if (mListener != null && amapLocation != null) {
			if (amapLocation != null

			&& amapLocation.getAMapException().getErrorCode() == 0) {
				lat = amapLocation.getLatitude() + "";
				lng = amapLocation.getLongitude() + "";
				address = amapLocation.getAddress();
				if (!TextUtils.isEmpty(address)) {
					IDoLocation idoLocation = new IDoLocation();
					idoLocation.address = address;
					idoLocation.lat = amapLocation.getLatitude();
					idoLocation.lng = amapLocation.getLongitude();
					idoLocation.city = amapLocation.getCity();
					idoLocation.district = amapLocation.getDistrict();
					idoLocation.cityCode = amapLocation.getCityCode();
					idoLocation.province = amapLocation.getProvince();
					idoLocation.adCode = amapLocation.getAdCode();


					province =amapLocation.getProvince();
					city=amapLocation.getCity();
					district=amapLocation.getDistrict();

					IdoCache.saveMyLocation(idoLocation);

					orderAddressTv.setText(address);

				}

				// The coordinates go through their string form and are parsed back, e.g. 39.9
				// becomes "39.9" and then 39.9.
				map.moveToPoint(new LatLng(Double.valueOf(lat), Double
						.valueOf(lng)));

				// Every good fix triggers a fresh nearby-user request and a marker redraw.
				getAroundUser(Double.valueOf(lat), Double.valueOf(lng));

				// The account and server update happen only when an account is stored.
				IdoAccount account = UserManager.getInstance().getMyAccount();
				if (account != null) {

					account.lat = lat + "";
					account.lng = lng + "";
					account.address = address;
					UserManager.getInstance().saveMyAccount(account);

					// The app's versionCode is sent as a string along with the raw coordinates.
					int versionCode = AppUtil.getPackageInfo(getActivity()).versionCode;

					// Both the reply and any error from this update are ignored.
					Request request = OtherApi.updateLocationInfo(account.id,
							amapLocation.getLatitude(),
							amapLocation.getLongitude(), versionCode + "",
							new Response.Listener<BaseResultBean>() {
								@Override
								public void onResponse(BaseResultBean baseResultBean) {

								}
							}, new Response.ErrorListener() {
								@Override
								public void onErrorResponse(
										VolleyError volleyError) {
								}
							});

					startRequest(request);

				}

				// Passing the fix on is what moves the map's own location marker.
				mListener.onLocationChanged(amapLocation);

			}

		}

	}

	/**
	 * These overrides come with the listener interface; their bodies are empty, so only
	 * AMapLocation fixes are used.
	 */
	@Override
	public void onLocationChanged(Location location) {
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}

	@Override
	public void onProviderEnabled(String provider) {

	}

	@Override
	public void onProviderDisabled(String provider) {

	}

	/**
	 * Shows the list only when it is non-empty and its first entry has an image URL. An empty list
	 * or a blank first URL makes the banner INVISIBLE, so it keeps its space in the layout.
	 */
	private void addBanner() {

		if (!bannerinfos.isEmpty() && !TextUtils.isEmpty(bannerinfos.get(0).getImgUrl())) {
			mAdView.setImageResources(bannerinfos, mAdCycleViewListener);
		} else {
			mAdView.setVisibility(View.INVISIBLE);
		}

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
			View view = View.inflate(context, R.layout.item_send_tips, null);
			TextView tv = (TextView) view.findViewById(R.id.tv_tip);
			tv.setText(tips.get(position));
			// Differs from the tips adapter in SendOrderFragment only in forcing black tip text.
			tv.setTextColor(getResources().getColor(R.color.black));
			container.addView(view);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
