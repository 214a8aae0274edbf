/*
 * Builds Volley requests for account and profile endpoints: SMS codes, login and logout, presence
 * status, device registration, profile reads and edits, avatar upload, tags, rating history and
 * daily info. Most builders create a POST IdoRequest from an action URL constant, a result type
 * and Listener<BaseResultBean> callbacks, then attach a string parameter map. List results pass a
 * Gson TypeToken type instead of a class. Two builders differ: the SMS request is a plain
 * StringRequest and the avatar upload is a multipart request, and both hand the raw string to the
 * listener. The returned requests are not dispatched here; the caller queues them.
 */
package com.lornemex.cn.api;

import com.android.volley.Request;
import com.android.volley.Request.Method;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.request.SimpleMultiPartRequest;
import com.android.volley.request.StringRequest;
import com.google.gson.reflect.TypeToken;
import com.lornemex.cn.bean.AssessRecordBean;
import com.lornemex.cn.bean.IdoAccount;
import com.lornemex.cn.bean.Member;
import com.lornemex.cn.bean.Mytags;
import com.lornemex.cn.bean.SystemTag;
import com.lornemex.cn.bean.TodayInfo;
import com.lornemex.cn.bean.response.BaseResultBean;
import com.lornemex.cn.config.IdoCache;
import com.lornemex.cn.utils.IdoRequest;
import com.litesuits.android.log.Log;

import java.io.File;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserApi extends BaseApi {

	public static final String GET_SMS_CODE = "http://api.sample-service.example/?action=getSmsAction";
	public static final String SET_USER_STATUS = "http://api.sample-service.example/?action=setUserStatus";
	public static final String GET_USER_UNREAD = "http://api.sample-service.example/?action=getUserUnRead";
	public static final String LOGIN = "http://api.sample-service.example/?action=login";
	public static final String LOGOUT = "http://api.sample-service.example/?action=editMemberLoginStatus";
	public static final String GET_AROUND_USER_INFO = "http://api.sample-service.example/?action=getuserinfo";
	public static final String GET_USER_INFO = "http://api.sample-service.example/?action=getmembermes";
	public static final String UPLOAD_PORTRAIT = "http://api.sample-service.example/?action=uploadPortrait";
	public static final String UPLOAD_IMG_COMFIRM = "http://api.sample-service.example/?action=surememberimg";
	public static final String UPDATE_USER_INFO = "http://api.sample-service.example/?action=editmembermes";
	public static final String ADD_TAG = "http://api.sample-service.example/?action=addlabel";
	public static final String REMOVE_TAG = "http://api.sample-service.example/?action=removelabel";
	public static final String GET_MY_TAGS = "http://api.sample-service.example/?action=mylabel";
	public static final String GET_SYSTEM_TAGS = "http://api.sample-service.example/?action=systemlabel";

	public static final String ASSESSRECORD_SEND = "http://api.sample-service.example/?action=guzhucomment";
	public static final String ASSESSRECORD_RECEIVE = "http://api.sample-service.example/?action=huobaocomment";
	/**
	 * Ends with an empty memberid value, so the string is a complete request address only once an
	 * id is appended to it; no builder in this class uses it.
	 */
	public static final String INFO_CENTER_URL = "http://api.sample-service.example/?action=xinxi&memberid=";
	public static final String GET_PASSWORDSTATUS = "http://api.sample-service.example/?action=getPayStruts";
	public static final String ADD_PASSWORD = "http://api.sample-service.example/?action=updPayCode";
	public static final String GET_PASSWORDYANZHENG = "http://api.sample-service.example/?action=payCode";

	public static final String SET_VIP = "http://api.sample-service.example/?action=buyvip";
	public static final String TODAYINFO = "http://api.sample-service.example/?action=todayInfo";
	public static final String SET_DEVICE_NUMBER = "http://api.sample-service.example/?action=reSetDeviceNumber";
       
	public static Request buildGetSMSCodeRequest(String phone, String sms,int type, final Listener<String> successListener,
			final ErrorListener errorListener) {
		// Uses a plain StringRequest rather than IdoRequest, so the success listener receives the
		// raw response body as a String instead of a BaseResultBean.
		StringRequest request = new StringRequest(Method.POST, GET_SMS_CODE, successListener, errorListener);

		Map<String, String> params = new HashMap<String, String>();
		params.put("phone", phone);
		params.put("code", sms);
		// The int type is sent as its decimal text, so 2 becomes "2"; it is not checked against
		// any set of allowed values.
		params.put("type",type+"");
		request.setParams(params);

		return request;
	}

	/**
	 * 
	 * @param userid
	 * @param isDo
	 *            0=不在家（默认） 1=在家
	 * @param successListener
	 * @param errorListener
	 * @return
	 */
	public static Request buildSetUserStatusRequest(String userid, String isDo, Listener<BaseResultBean> successListener,
			ErrorListener errorListener) {
		// isDo is passed through unvalidated, so any value other than the documented 0 or 1
		// reaches the server as it is.
		IdoRequest request = new IdoRequest(Method.POST, SET_USER_STATUS, String.class, successListener,errorListener);
	 
		Map<String, String> params = new HashMap<String, String>();
		params.put("id", userid);
		params.put("isDo", isDo);
		request.setParams(params);

		return request;
	}

	public static Request buildGetUserUnReadRequest(String userid, Listener<BaseResultBean> successListener,
			ErrorListener errorListener) {
		// The unread response is typed as IdoAccount, the same type used by the login and
		// profile-read builders.
		IdoRequest request = new IdoRequest(Method.POST, GET_USER_UNREAD, IdoAccount.class, successListener,errorListener);

		Map<String, String> params = new HashMap<String, String>();
		params.put("id", userid);
		request.setParams(params);

		return request;
	}
	
	/**
	 * 
	 * @param userId
	 * @param jpushId
	 *            极光推送id(手机的设备号)
	 * @param successListener
	 * @param errorListener
	 * @return
	 */
	public static Request buildSetJpushIdRequest(String userId, String jpushId, Listener<BaseResultBean> successListener,
			ErrorListener errorListener) {
		IdoRequest request = new IdoRequest(Method.POST, SET_DEVICE_NUMBER, IdoAccount.class, successListener,errorListener);

		Map<String, String> params = new HashMap<String, String>();
		params.put("memberid", userId);
		params.put("devicenumber",jpushId);
		request.setParams(params);

		return request;
	}

	/**
	 * 
	 * @param phone
	 * @param districtid
	 *            地区ID
	 * @param address
	 * @param lat
	 * @param lng
	 * @param successListener
	 * @param errorListener
	 * @return
	 */
	public static Request buildLoginRequest(String phone, String address, double lat, double lng, String districtid,
			Listener<BaseResultBean> successListener, ErrorListener errorListener) {
		// Logs the cached push id at error level before building the request; the same cache is
		// read again below for devicenumber.
		Log.e("---", "==IdoCache.getJpushId==" + IdoCache.getJpushId());
		IdoRequest request = new IdoRequest(Method.POST, LOGIN, IdoAccount.class, successListener, errorListener);

		Map<String, String> params = new HashMap<String, String>();
		params.put("tel", phone);
		params.put("address", address);
		params.put("lat", lat + "");
		params.put("lng", lng + "");
		params.put("districtid", districtid);
		// devicetype is always "1" for requests built here. devicenumber comes from IdoCache
		// rather than a parameter, so login sends whatever push id is cached at build time, and a
		// null id would go into the map as null.
		params.put("devicetype", "1");
		params.put("devicenumber", IdoCache.getJpushId());
		request.setParams(params);
		return request;
	}

	public static Request buildLogoutRequest(String userId, Listener<BaseResultBean> successListener, ErrorListener errorListener) {
		IdoRequest request = new IdoRequest(Method.POST, LOGOUT, String.class, successListener, errorListener);

		Map<String, String> params = new HashMap<String, String>();
		params.put("memberid", userId);
		// Logout is sent as a login-status edit with content fixed to "1".
		params.put("content", "1");
		request.setParams(params);
		return request;
	}

	public static Request getAroundUser(double lat, double lng, Listener<BaseResultBean> successListener, ErrorListener errorListener) {
		// A TypeToken is needed because a class literal cannot express List<Member>; the anonymous
		// subclass captures the full generic type for the request.
		Type token = new TypeToken<List<Member>>() {
		}.getType();

		IdoRequest request = new IdoRequest(Method.POST, GET_AROUND_USER_INFO, token, successListener, errorListener);

		// Only coordinates are sent, with no member id. Double.toString formatting applies, so
		// 0.0001 is sent as "1.0E-4".
		Map<String, String> params = new HashMap<String, String>();

		params.put("lat", lat + "");
		params.put("lng", lng + "");
		request.setParams(params);
		return request;
	}

	public static Request buildGetUserInfoRequest(String userId, Listener<BaseResultBean> successListener, ErrorListener errorListener) {
		IdoRequest request = new IdoRequest(Method.POST, GET_USER_INFO, IdoAccount.class, successListener, errorListener);

		Map<String, String> params = new HashMap<String, String>();
		params.put("memberid", userId);
		request.setParams(params);
		// Caching is disabled so that a profile read made after an edit is not answered from
		// Volley's cache with the earlier data.
		request.setShouldCache(false);
		return request;
	}

	public static Request buildUploadImage(String userid, File file, Listener<String> successListener,
			ErrorListener errorListener) {
		// The file and the user id travel as separate multipart parts. The id part's key is
		// "memberId" with a capital I, unlike the "memberid" key that most form requests here use.
		SimpleMultiPartRequest request = new SimpleMultiPartRequest(Method.POST, UPLOAD_PORTRAIT, successListener, errorListener);
		request.addPart("file", file);
		request.addPart("memberId", userid);
		return request;
	}

	public static Request buildUploadComfirmRequest(String userid, String img, Listener<BaseResultBean> successListener,
			ErrorListener errorListener) {
		// Takes the image as a plain string form parameter; this request carries no file data
		// itself.
		IdoRequest request = new IdoRequest(Method.POST, UPLOAD_IMG_COMFIRM, String.class, successListener, errorListener);
		Map<String, String> params = new HashMap<String, String>();
		params.put("memberid", userid);
		params.put("img", img);
		request.setParams(params);
		return request;
	}

	/**
	 * Shared builder for profile edits, where type selects which field content replaces. The
	 * wrappers below fix the type: for example, buildUpdateGender(id, v) sends type "3" and
	 * content v. The wrappers shown use only 1, 3 and 4.
	 */
	public static Request buildUpdateUserInfoRequest(String userid, int type, String content,
			Listener<BaseResultBean> successListener, ErrorListener errorListener) {
		IdoRequest request = new IdoRequest(Method.POST, UPDATE_USER_INFO, String.class, successListener, errorListener);

		Map<String, String> params = new HashMap<String, String>();
		params.put("memberid", userid);
		params.put("type", type + "");
		params.put("content", content);
		request.setParams(params);
		return request;
	 
	}

	public static Request buildSetVip(String userid, Listener<BaseResultBean> successListener, ErrorListener errorListener) {
		IdoRequest request = new IdoRequest(Method.POST, SET_VIP, String.class, successListener, errorListener);
		Map<String, String> params = new HashMap<String, String>();
		params.put("memberid", userid);
		request.setParams(params);
		return request;
	}

	public static Request buildUpdateNickname(String userid, String content, Listener<BaseResultBean> successListener,
			ErrorListener errorListener) {
		return buildUpdateUserInfoRequest(userid, 1, content, successListener, errorListener);
	}

	public static Request buildUpdateGender(String userid, String content, Listener<BaseResultBean> successListener,
			ErrorListener errorListener) {
		return buildUpdateUserInfoRequest(userid, 3, content, successListener, errorListener);
	}

	public static Request buildUpdateAlipay(String userid, String content, Listener<BaseResultBean> successListener,
			ErrorListener errorListener) {
		// Type 4 goes through the same endpoint as the nickname and gender edits.
		return buildUpdateUserInfoRequest(userid, 4, content, successListener, errorListener);
	}

	public static Request buildAddTag(String userid, String tag, Listener<BaseResultBean> successListener, ErrorListener errorListener) {
		IdoRequest request = new IdoRequest(Method.POST, ADD_TAG, String.class, successListener, errorListener);
		Map<String, String> params = new HashMap<String, String>();
		params.put("memberid", userid);
		// Tags are added and removed by name through labelname, not by id; both builders send the
		// same two keys to different endpoints.
		params.put("labelname", tag);
		request.setParams(params);
		return request;
	}

	public static Request buildRemoveTag(String userid, String tag, Listener<BaseResultBean> successListener, ErrorListener errorListener) {
		IdoRequest request = new IdoRequest(Method.POST, REMOVE_TAG, String.class, successListener, errorListener);
		Map<String, String> params = new HashMap<String, String>();
		params.put("memberid", userid);
		params.put("labelname", tag);
		request.setParams(params);
		return request;
	}

	public static Request buildMyTags(String memberid, Listener<BaseResultBean> successListener, ErrorListener errorListener) {
		Type token = new TypeToken<List<Mytags>>() {
		}.getType();

		IdoRequest request = new IdoRequest(Method.POST, GET_MY_TAGS, token, successListener, errorListener);

		Map<String, String> params = new HashMap<String, String>();
		params.put("memberid", memberid);
		request.setParams(params);
		return request;
	}

	public static Request buildGetSystemTags(String loadnumber, Listener<BaseResultBean> successListener, ErrorListener errorListener) {
		Type token = new TypeToken<List<SystemTag>>() {
		}.getType();

		IdoRequest request = new IdoRequest(Method.POST, GET_SYSTEM_TAGS, token, successListener, errorListener);

		Map<String, String> params = new HashMap<String, String>();
		params.put("loadnumber", loadnumber);
		// loadnumber is passed through as text without parsing, so the caller chooses how the
		// requested count is written.
		request.setParams(params);// loadnumber - 加载数量
		return request;
	}

	/**
	 * 
	 * @param type
	 *            2 取骨朱评价，其他取货宝评价
	 * @param memberid
	 * @param page
	 *            第几页
	 * @param successListener
	 * @param errorListener
	 * @return
	 */
	public static Request assessRecordRequest(int type, String memberid, int page, Listener<BaseResultBean> successListener,
			ErrorListener errorListener) {
		String url;
		// Only type 2 selects the send-side endpoint; any other value, including 0, 1 or a
		// negative, falls through to the receive-side endpoint.
		if (type == 2) {
			url = ASSESSRECORD_SEND;
		} else {
			url = ASSESSRECORD_RECEIVE;
		}

		Type token = new TypeToken<List<AssessRecordBean>>() {
		}.getType();

		IdoRequest request = new IdoRequest(Method.POST, url, token, successListener, errorListener);

		Map<String, String> params = new HashMap<String, String>();
		params.put("memberid", memberid);
		params.put("page", page + "");
		// Page size is fixed at 15 and callers cannot change it. page is sent as its decimal text
		// without checks, so 0 or a negative reaches the server.
		params.put("pageSize", "15");
		request.setParams(params);

		return request;
	}
	
	/**
	 * The wildcard listener type lets callers pass a listener declared for a subtype of
	 * BaseResultBean.
	 */
	public static Request getTodayInfo(String memberid, Listener<? extends BaseResultBean> successListener, ErrorListener errorListener){
		IdoRequest request = new IdoRequest(Method.POST, TODAYINFO, TodayInfo.class, successListener, errorListener);
		Map<String, String> params = new HashMap<String, String>();
		// This endpoint uses the key "memberId", which differs in case from the key most builders
		// here use.
		params.put("memberId", memberid);
		request.setParams(params);
		// Uncached, so each request fetches today's figures from the server.
		request.setShouldCache(false);
		return request;
	}
}
