/*
 * Builds, but does not send, the order-related requests. Each public method creates a POST
 * IdoRequest for one fixed action URL, or for a URL the caller picks. It fills a map of string
 * parameters and returns the request for the caller to queue. The second constructor argument is
 * the result type handed to IdoRequest: a class for single values, or a Gson TypeToken for lists.
 * Three private helpers cover the shapes used most: order id only, order id plus member id, and
 * paged Order lists.
 */
package com.lornemex.cn.api;

import com.android.volley.Request;
import com.android.volley.Request.Method;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.google.gson.reflect.TypeToken;
import com.lornemex.cn.bean.LostOrder;
import com.lornemex.cn.bean.Member;
import com.lornemex.cn.bean.Order;
import com.lornemex.cn.bean.PayOkBean;
import com.lornemex.cn.bean.RobOrderBean;
import com.lornemex.cn.bean.response.BaseResultBean;
import com.lornemex.cn.utils.IdoRequest;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 订单相关接口：详情、抢单、催款、验收、评价、取消及其同意/拒绝、接单设置、投诉和各订单列表。
 */
public class OrderApi extends BaseApi {

	/**
	 * The endpoints differ only in their action query value. Parameters are not appended to these
	 * URLs; they go through setParams.
	 */
	public static final String ORDER_DETAIL = "http://api.sample-service.example/?action=orderdetail";
	public static final String TZ_PERSON_NUM = "http://api.sample-service.example/?action=gettzpersonnum";
	public static final String ORDER_NEARBY_MEMBER = "http://api.sample-service.example/?action=ordernearbymember";
	public static final String ROB_ORDER = "http://api.sample-service.example/?action=scrambleorder";
	public static final String CUIKUAN = "http://api.sample-service.example/?action=dept";
	public static final String CONFIRM_PAY = "http://api.sample-service.example/?action=confpay";
	public static final String COMMENT_TO_PERSON = "http://api.sample-service.example/?action=comment";
	public static final String COMMENT_FROM_PERSON = "http://api.sample-service.example/?action=commentFromPerson";
	public static final String FROM_MEMBER_ALLOW_CANCEL = "http://api.sample-service.example/?action=fromMemberAllowCancelOrder";
	public static final String TO_MEMBER_ALLOW_CANCEL = "http://api.sample-service.example/?action=allowCancelOrder";
	public static final String REFUSE_CANCEL = "http://api.sample-service.example/?action=refuseCancelOrder";
	public static final String RECEIVE_SETTING = "http://api.sample-service.example/?action=savereceivesetting";
	public static final String TOUSU = "http://api.sample-service.example/?action=tousu";
	public static final String NEARBY_ORDERS = "http://api.sample-service.example/?action=nearbyorders";
	public static final String PUSH_SEND_ORDER = "http://api.sample-service.example/?action=pushsendorder";
	public static final String PAY_OK = "http://api.sample-service.example/?action=payok";

	/**
	 * 订单详情
	 *
	 * @param type "1" 我发的单，"2" 我抢的单
	 */
	public static Request orderDetailRequest(String orderId, String type, Listener<BaseResultBean> successListener,
			ErrorListener errorListener) {
		// The detail result type is Order, while type chooses which side's view of the order is
		// asked for.
		IdoRequest request = new IdoRequest(Method.POST, ORDER_DETAIL, Order.class, successListener, errorListener);
		Map<String, String> params = new HashMap<String, String>();
		params.put("orderid", orderId);
		params.put("type", type);
		request.setParams(params);
		// Caching is off, so reopening a detail goes to the network instead of reusing a stored
		// Volley response.
		request.setShouldCache(false);
		return request;
	}

	/**
	 * 通知附近的大侠（付款后调用），data 为通知到的人数
	 */
	public static Request getTzPersonNumRequest(String orderId, Listener<BaseResultBean> successListener,
			ErrorListener errorListener) {
		// The notified-person count is typed as String here, not as a number.
		return orderIdRequest(TZ_PERSON_NUM, orderId, String.class, successListener, errorListener);
	}

	/**
	 * 订单周围能接单的人
	 */
	public static Request loadOrderNearbyInfo(String orderId, Listener<BaseResultBean> successListener,
			ErrorListener errorListener) {
		// List<Member>.class cannot be written because of type erasure, so an anonymous TypeToken
		// subclass captures the full generic type.
		Type token = new TypeToken<List<Member>>() {
		}.getType();
		return orderIdRequest(ORDER_NEARBY_MEMBER, orderId, token, successListener, errorListener);
	}

	/**
	 * 抢单
	 */
	public static Request robOrder(String orderId, String memberId, Listener<BaseResultBean> successListener,
			ErrorListener errorListener) {
		// Robbing an order and confirming payment each use a dedicated bean, RobOrderBean or
		// PayOkBean, as the result type instead of String or Order.
		IdoRequest request = new IdoRequest(Method.POST, ROB_ORDER, RobOrderBean.class, successListener, errorListener);
		Map<String, String> params = new HashMap<String, String>();
		params.put("orderid", orderId);
		params.put("memberid", memberId);
		request.setParams(params);
		return request;
	}

	/**
	 * 催款（请求验收），返回催过次数更新后的订单
	 */
	public static Request cuikuanRequest(String orderId, Listener<BaseResultBean> successListener,
			ErrorListener errorListener) {
		return orderIdRequest(CUIKUAN, orderId, Order.class, successListener, errorListener);
	}

	/**
	 * 主公验收，赏金付给大侠
	 */
	public static Request confirmPayRequest(String orderId, Listener<BaseResultBean> successListener,
			ErrorListener errorListener) {
		return orderIdRequest(CONFIRM_PAY, orderId, String.class, successListener, errorListener);
	}

	/**
	 * 评价
	 *
	 * @param type 1 主公评价大侠，2 大侠评价主公
	 * @param star "1".."5"
	 */
	public static Request commentOrder(int type, String orderId, String star, String content,
			Listener<BaseResultBean> successListener, ErrorListener errorListener) {
		// Only type 2 selects the from-person endpoint; 1 and any other value go to
		// COMMENT_TO_PERSON. The type is also sent as a parameter, for example 2 as "2".
		String url = type == 2 ? COMMENT_FROM_PERSON : COMMENT_TO_PERSON;
		IdoRequest request = new IdoRequest(Method.POST, url, String.class, successListener, errorListener);
		Map<String, String> params = new HashMap<String, String>();
		params.put("type", type + "");
		params.put("orderid", orderId);
		params.put("star", star);
		params.put("content", content);
		request.setParams(params);
		return request;
	}

	/**
	 * 取消订单（tomemberDelorder、tomemberAskCancelOrder、delorder）
	 */
	public static Request cancleOrder(String url, String orderId, Listener<BaseResultBean> successListener,
			ErrorListener errorListener) {
		// The caller supplies the endpoint, so this one order-id-only request serves each cancel
		// or delete action listed above.
		return orderIdRequest(url, orderId, String.class, successListener, errorListener);
	}

	/**
	 * 主公取消订单（delorder、askCancelOrder）
	 */
	public static Request cancleOrder(String url, String orderId, String memberId, Listener<BaseResultBean> successListener,
			ErrorListener errorListener) {
		// Same as the other overload, but it also sends memberid, through the shared
		// order-plus-member helper.
		return orderMemberRequest(url, orderId, memberId, successListener, errorListener);
	}

	/**
	 * 主公同意大侠的取消申请
	 */
	public static Request fromMemberAllowCancelOrder(String orderId, String memberId,
			Listener<BaseResultBean> successListener, ErrorListener errorListener) {
		return orderMemberRequest(FROM_MEMBER_ALLOW_CANCEL, orderId, memberId, successListener, errorListener);
	}

	/**
	 * 大侠同意主公的取消申请
	 */
	public static Request toMemberAllowCancelOrder(String orderId, String memberId,
			Listener<BaseResultBean> successListener, ErrorListener errorListener) {
		return orderMemberRequest(TO_MEMBER_ALLOW_CANCEL, orderId, memberId, successListener, errorListener);
	}

	/**
	 * 不同意对方的取消申请
	 */
	public static Request refuseCancelOrder(String orderId, String memberId, Listener<BaseResultBean> successListener,
			ErrorListener errorListener) {
		return orderMemberRequest(REFUSE_CANCEL, orderId, memberId, successListener, errorListener);
	}

	/**
	 * 接单设置：接单时段和接单规则（tsstatic 1 全部，2 只接符合标签的）；空串表示不修改
	 */
	public static Request saveReceviceSetting(String memberId, String startTime, String endTime, String tsstatic,
			Listener<BaseResultBean> successListener, ErrorListener errorListener) {
		// The four values are put in as given, with no checks, so empty strings are sent to the
		// server as they are.
		IdoRequest request = new IdoRequest(Method.POST, RECEIVE_SETTING, String.class, successListener, errorListener);
		Map<String, String> params = new HashMap<String, String>();
		params.put("memberid", memberId);
		params.put("qdstartime", startTime);
		params.put("qdendtime", endTime);
		params.put("tsstatic", tsstatic);
		request.setParams(params);
		return request;
	}

	/**
	 * 投诉
	 *
	 * @param type 投诉类型 1..5
	 * @param targetId 被投诉人
	 */
	public static Request commitTouSuRequest(String memberId, String type, String targetId, String content,
			Listener<BaseResultBean> successListener, ErrorListener errorListener) {
		IdoRequest request = new IdoRequest(Method.POST, TOUSU, String.class, successListener, errorListener);
		Map<String, String> params = new HashMap<String, String>();
		params.put("memberid", memberId);
		params.put("type", type);
		params.put("tomemberid", targetId);
		params.put("content", content);
		request.setParams(params);
		return request;
	}

	/**
	 * 我发的订单（orderfadaning 进行中、historyfadan 历史）
	 */
	public static Request sendOrderListRequet(String url, String memberId, int page, Listener<BaseResultBean> successListener,
			ErrorListener errorListener) {
		// Both list methods differ only in which URLs their callers pass; both delegate to
		// orderListRequest.
		return orderListRequest(url, memberId, page, successListener, errorListener);
	}

	/**
	 * 我抢的订单（orderpaidaning 进行中、historyqiangdan 历史）
	 */
	public static Request receiveOrderListRequet(String url, String memberId, int page,
			Listener<BaseResultBean> successListener, ErrorListener errorListener) {
		return orderListRequest(url, memberId, page, successListener, errorListener);
	}

	/**
	 * 附近等待接单的订单
	 */
	public static Request unRecevierOrderListRequest(String memberId, String lng, String lat, int page,
			Listener<? extends BaseResultBean> successListener, ErrorListener errorListener) {
		Type token = new TypeToken<List<Order>>() {
		}.getType();
		// Unlike orderListRequest, this also sends the caller's coordinates as strings. It keeps
		// the same fixed page size of 15, and page 1 is sent as "1".
		IdoRequest request = new IdoRequest(Method.POST, NEARBY_ORDERS, token, successListener, errorListener);
		Map<String, String> params = new HashMap<String, String>();
		params.put("memberid", memberId);
		params.put("lng", lng);
		params.put("lat", lat);
		params.put("page", page + "");
		params.put("pageSize", "15");
		request.setParams(params);
		request.setShouldCache(false);
		return request;
	}

	/**
	 * 错过的订单
	 *
	 * @param type 1 全部，2 被别人抢走的，3 超时无人接的
	 */
	public static Request getLostOrderList(String url, int page, int type, String memberId, String lng, String lat,
			Listener<BaseResultBean> successListener, ErrorListener errorListener) {
		// The caller picks the endpoint. No pageSize is sent here, unlike the other list requests,
		// and a type of 3 is sent as "3".
		Type token = new TypeToken<List<LostOrder>>() {
		}.getType();
		IdoRequest request = new IdoRequest(Method.POST, url, token, successListener, errorListener);
		Map<String, String> params = new HashMap<String, String>();
		params.put("page", page + "");
		params.put("type", type + "");
		params.put("memberid", memberId);
		params.put("lng", lng);
		params.put("lat", lat);
		request.setParams(params);
		request.setShouldCache(false);
		return request;
	}

	/**
	 * 发单后推送给附近的大侠
	 */
	public static Request pushSendOrder(String orderId, Listener<BaseResultBean> successListener,
			ErrorListener errorListener) {
		return orderIdRequest(PUSH_SEND_ORDER, orderId, String.class, successListener, errorListener);
	}

	/**
	 * 第三方支付后确认订单已付款
	 */
	public static Request buildPayOk(String orderId, String memberId, String toMemberId, String money,
			Listener<BaseResultBean> successListener, ErrorListener errorListener) {
		// money is sent exactly as the caller's string, so any formatting is up to the caller.
		IdoRequest request = new IdoRequest(Method.POST, PAY_OK, PayOkBean.class, successListener, errorListener);
		Map<String, String> params = new HashMap<String, String>();
		params.put("orderid", orderId);
		params.put("memberid", memberId);
		params.put("tomemberid", toMemberId);
		params.put("money", money);
		request.setParams(params);
		return request;
	}

	/**
	 * Shared builder for endpoints that take only orderid, with a result type chosen by the
	 * caller. It makes no setShouldCache call, unlike the detail and list builders.
	 */
	private static Request orderIdRequest(String url, String orderId, Type type, Listener<BaseResultBean> successListener,
			ErrorListener errorListener) {
		IdoRequest request = new IdoRequest(Method.POST, url, type, successListener, errorListener);
		Map<String, String> params = new HashMap<String, String>();
		params.put("orderid", orderId);
		request.setParams(params);
		return request;
	}

	/**
	 * The result is always typed as String here. This shape is used for the cancel, allow-cancel
	 * and refuse-cancel requests.
	 */
	private static Request orderMemberRequest(String url, String orderId, String memberId,
			Listener<BaseResultBean> successListener, ErrorListener errorListener) {
		IdoRequest request = new IdoRequest(Method.POST, url, String.class, successListener, errorListener);
		Map<String, String> params = new HashMap<String, String>();
		params.put("orderid", orderId);
		params.put("memberid", memberId);
		request.setParams(params);
		return request;
	}

	/**
	 * Every paged Order list goes through here. Page 2 is sent as "2" with pageSize "15", and
	 * caching is off so each page is fetched again.
	 */
	private static Request orderListRequest(String url, String memberId, int page, Listener<BaseResultBean> successListener,
			ErrorListener errorListener) {
		Type token = new TypeToken<List<Order>>() {
		}.getType();
		IdoRequest request = new IdoRequest(Method.POST, url, token, successListener, errorListener);
		Map<String, String> params = new HashMap<String, String>();
		params.put("memberid", memberId);
		params.put("page", page + "");
		params.put("pageSize", "15");
		request.setParams(params);
		request.setShouldCache(false);
		return request;
	}
}
