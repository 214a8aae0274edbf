/*
 * Builds Volley requests for wallet endpoints: balance info, paying an order from the wallet,
 * applying for a withdrawal, and paged lists of bill records and past withdrawals. Each builder
 * creates a POST IdoRequest against an https action URL and passes either a bean class or a Gson
 * TypeToken list type. It fills a string parameter map and returns the request for the caller to
 * queue. The two list builders share the paging scheme of the user rating list, with a fixed page
 * size of 15.
 */
package com.lornemex.cn.api;

import com.android.volley.Request;
import com.android.volley.Request.Method;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.google.gson.reflect.TypeToken;
import com.lornemex.cn.bean.BillBean;
import com.lornemex.cn.bean.WalletInfoBean;
import com.lornemex.cn.bean.WithdrawBillBean;
import com.lornemex.cn.bean.response.BaseResultBean;
import com.lornemex.cn.utils.IdoRequest;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WalletApi extends BaseApi {

	public static final String WALLET_INFO = "https://api.sample-service.example/?action=getmyqianbo";
	public static final String BILL_LIST = "https://api.sample-service.example/?action=getshouzhi";
	public static final String WITHDRAW_LIST = "https://api.sample-service.example/?action=getExtract";
	public static final String APPLY_WITHDRAW = "https://api.sample-service.example/?action=appExtract";
	public static final String PAY_WALLET = "https://api.sample-service.example/?action=payByWallet";
	public static Request buildWalletInfoRequest(String userId, Listener<BaseResultBean> successListener, ErrorListener errorListener) {
		IdoRequest request = new IdoRequest(Method.POST, WALLET_INFO, WalletInfoBean.class, successListener, errorListener);

		Map<String, String> params = new HashMap<String, String>();
		params.put("memberid", userId);
		request.setParams(params);
		return request;
	}

	/**
	 * @param orderId 订单id
	 * @param successListener
	 * @param errorListener
	 * @return
	 */
	public static Request payByWalletRequest(String orderId, Listener<BaseResultBean> successListener,
			ErrorListener errorListener) {
		IdoRequest request = new IdoRequest(Method.POST, PAY_WALLET, String.class, successListener, errorListener);

		Map<String, String> params = new HashMap<String, String>();
		// Only the order id is sent; this request includes no member id.
		params.put("orderId", orderId);
		request.setParams(params);
		return request;
	}

	public static Request buildApplyWithdrawRequest(String userId, String alipayid, String nikename, String money,
			Listener<BaseResultBean> successListener, ErrorListener errorListener) {
		IdoRequest request = new IdoRequest(Method.POST, APPLY_WITHDRAW, String.class, successListener, errorListener);

		Map<String, String> params = new HashMap<String, String>();
		params.put("memberid", userId);
		params.put("alipay", alipayid);
		params.put("nickname", nikename);
		// money is forwarded as the caller's string without parsing or range checks, so its
		// format, such as the number of decimal places, is up to the caller.
		params.put("money", money);
		request.setParams(params);
		return request;
	}

	/**
	 * 收支列表
	 * 
	 * @param userId
	 * @param successListener
	 * @param errorListener
	 * @return
	 */
	public static Request buildBillList(String userId,int page, Listener<BaseResultBean> successListener, ErrorListener errorListener) {
		// The TypeToken captures List<BillBean>, which a class literal cannot express.
		Type token = new TypeToken<List<BillBean>>() {
		}.getType();
		IdoRequest request = new IdoRequest(Method.POST, BILL_LIST, token, successListener, errorListener);

		Map<String, String> params = new HashMap<String, String>();
		params.put("memberid", userId);
		params.put("page", page + "");
		// Fixed page size of 15. page is converted by string concatenation, so 3 becomes "3", and
		// it is not checked.
		params.put("pageSize", "15");
		request.setParams(params);

		return request;
	}

	/**
	 * 提现列表
	 * 
	 * @param userId
	 * @param successListener
	 * @param errorListener
	 * @return
	 */
	public static Request buildWithDrawList(String userId,int page, Listener<BaseResultBean> successListener, ErrorListener errorListener) {
		Type token = new TypeToken<List<WithdrawBillBean>>() {
		}.getType();
		// Uses the same paging keys and page size as buildBillList, but a different endpoint and
		// element type.
		IdoRequest request = new IdoRequest(Method.POST, WITHDRAW_LIST, token, successListener, errorListener);

		Map<String, String> params = new HashMap<String, String>();
		params.put("memberid", userId);
		params.put("page", page + "");
		params.put("pageSize", "15");
		
		request.setParams(params);
		return request;
	}
}
