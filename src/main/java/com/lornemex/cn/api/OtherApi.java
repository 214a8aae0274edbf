/*
 * Builds Volley requests for a few endpoints of one service: feedback submission, an update check,
 * a location and version report, and area ads by city or by province and city. Each static method
 * creates an IdoRequest with a method, URL, result type and the caller's listeners, fills a
 * parameter map and returns the request unsent. Nothing reaches the network until the caller adds
 * the request to a Volley RequestQueue. Some endpoints carry their action in the URL constant,
 * while the others share the bare host URL and pass the action as an "action" parameter.
 */
package com.lornemex.cn.api;

import com.android.volley.Request;
import com.android.volley.Request.Method;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.lornemex.cn.bean.AreaAds;
import com.lornemex.cn.bean.response.BaseResultBean;
import com.lornemex.cn.update.pojo.UpdateInfo;
import com.lornemex.cn.utils.IdoRequest;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class OtherApi extends BaseApi {

	public static final String COMMIT_SUGGEST = "http://api.sample-service.example/?action=suggest";
	public static final String CHECK_UPDATE = "https://api.sample-service.example/?action=getapk";
	public static final String AREA_ADS = "http://api.sample-service.example/?action=adarea";
	public static String APP_ID = "YOUR_WECHAT_APP_ID";

	public static Request commitSuggestRequest(String memberid, String contentStr, Listener<BaseResultBean> successListener,
			ErrorListener errorListener) {
		IdoRequest request = new IdoRequest(Method.POST, COMMIT_SUGGEST, String.class, successListener, errorListener);

		Map<String, String> params = new HashMap<String, String>();
		params.put("memberid", memberid);
		params.put("content", contentStr);

		request.setParams(params);
		return request;
	}

	public static Request getUpdateInfo(Listener<BaseResultBean> successListener, ErrorListener errorListener) {
		IdoRequest request = new IdoRequest(Method.GET, CHECK_UPDATE, UpdateInfo.class, successListener, errorListener);

		// The update check sends no parameters but still sets an empty map rather than leaving
		// params unset.
		Map<String, String> params = new HashMap<String, String>();

		request.setParams(params);
		return request;
	}
	
	/**
	 * @param verCode 当前版本号
	 * @param successListener
	 * @param errorListener
	 * @return 
	 * 
	 */
	public static Request updateLocationInfo(String memberid,double lat, double lng,String verCode,Listener<BaseResultBean> successListener, ErrorListener errorListener) {
		IdoRequest request = new IdoRequest(Method.GET, "http://api.sample-service.example/", String.class, successListener, errorListener);

		// A LinkedHashMap keeps the insertion order action, memberid, lat, lng, vercode when the
		// parameters are iterated; the HashMap used by most other builders gives no fixed order.
		LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
		params.put("action", "getapk");
		params.put("memberid", memberid);
		// Concatenation uses Double.toString, so 31.5 becomes "31.5" but a tiny value such as
		// 0.0001 becomes "1.0E-4".
		params.put("lat", ""+lat);
		params.put("lng", ""+lng);
		params.put("vercode", verCode);
		
		request.setParams(params);
		return request;
	} 
	

	public static Request getAreaAdsRequest(String cityname, Listener<BaseResultBean> successListener, ErrorListener errorListener) {
		IdoRequest request = new IdoRequest(Method.GET, "http://api.sample-service.example/", AreaAds.class, successListener, errorListener);

		Map<String, String> params = new HashMap<String, String>();
		params.put("action", "adarea");
		params.put("cityname", cityname);

		request.setParams(params);
		// Turns off Volley's response cache for this request, so each dispatch asks the server for
		// current ads instead of possibly reusing a cached reply.
		request.setShouldCache(false);
		return request;
	}

	/**
	 * Overload that adds the province name before the city; like the single-argument version, it
	 * builds an uncached request.
	 */
	public static Request getAreaAdsRequest(String province,String cityname, Listener<BaseResultBean> successListener, ErrorListener errorListener) {
		IdoRequest request = new IdoRequest(Method.GET, "http://api.sample-service.example/", AreaAds.class, successListener, errorListener);

		LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
		params.put("action", "adarea");
		params.put("provincename", province);
		params.put("cityname", cityname);

		request.setParams(params);
		request.setShouldCache(false);
		return request;
	}

}
