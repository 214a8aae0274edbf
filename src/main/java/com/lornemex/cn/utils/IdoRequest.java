package com.lornemex.cn.utils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.ParseError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lornemex.cn.bean.response.BaseResultBean;

import java.lang.reflect.Type;

/**
 * 接口请求: reads the envelope {"status":1,"info":"...","errorCode":"0","data":...} with Gson,
 * data as the given result type (a Class or a TypeToken's Type). POST sends the params as a form
 * body, GET appends them to the URL.
 */
public class IdoRequest extends Request<BaseResultBean> {

    /**
     * Shared across requests; a Gson instance is thread-safe.
     */
    private static final Gson GSON = new Gson();

    private final Type mEnvelopeType;

    /**
     * @param resultType type of the envelope's data
     * @param listener   may be typed, e.g. Listener&lt;BaseResultBean&lt;List&lt;Order&gt;&gt;&gt;;
     *                   it must match resultType
     */
    @SuppressWarnings("unchecked")
    public IdoRequest(int method, String url, Type resultType,
            Response.Listener<? extends BaseResultBean> listener, Response.ErrorListener errorListener) {
        // The cast drops the listener's type. If resultType doesn't match it, the listener fails
        // with ClassCastException when the result is delivered.
        super(method, url, (Response.Listener<BaseResultBean>) (Response.Listener) listener, errorListener);
        // Builds the full envelope type, e.g. resultType List<Order> gives
        // BaseResultBean<List<Order>>, so Gson fills data with that type.
        mEnvelopeType = TypeToken.getParameterized(BaseResultBean.class, resultType).getType();
    }

    @Override
    protected BaseResultBean parseResponse(String response) throws ParseError {
        try {
            return GSON.fromJson(response, mEnvelopeType);
        } catch (RuntimeException e) {
            throw new ParseError(e);
        }
    }
}
