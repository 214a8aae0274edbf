/*
 * Replacement for the app's own Volley fork (com.android.volley, not served): the base of every
 * request. Written from the app's callers; the work is done over HttpURLConnection by RequestQueue.
 */
package com.android.volley;

import com.android.volley.error.AuthFailureError;
import com.android.volley.error.ParseError;
import com.android.volley.error.VolleyError;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * One HTTP request whose answer body is turned into a T by {@link #parseResponse(String)} on a
 * network thread and handed to the listener on the main thread.
 */
public abstract class Request<T> {

    /** HTTP methods. */
    public interface Method {
        int GET = 0;
        int POST = 1;
    }

    /** Params and answers are UTF-8. */
    protected static final String DEFAULT_PARAMS_ENCODING = "UTF-8";

    private final int mMethod;
    private final String mUrl;
    private final Response.Listener<T> mListener;
    private final Response.ErrorListener mErrorListener;
    private Map<String, String> mParams;
    private boolean mShouldCache = true;
    private Object mTag;
    private volatile boolean mCanceled;

    /**
     * @param method        {@link Method#GET} or {@link Method#POST}
     * @param listener      called with the parsed answer; may be null
     * @param errorListener called with the failure; may be null
     */
    public Request(int method, String url, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        mMethod = method;
        mUrl = url;
        mListener = listener;
        mErrorListener = errorListener;
    }

    public int getMethod() {
        return mMethod;
    }

    public String getUrl() {
        return mUrl;
    }

    /** Params sent as the form body (POST) or appended to the URL (GET). */
    public void setParams(Map<String, String> params) {
        mParams = params;
    }

    /** The params to send; subclasses may override it to build them when the request runs. */
    protected Map<String, String> getParams() throws AuthFailureError {
        return mParams;
    }

    /** Whether HttpURLConnection may use its cache for this request. */
    public void setShouldCache(boolean shouldCache) {
        mShouldCache = shouldCache;
    }

    public boolean shouldCache() {
        return mShouldCache;
    }

    public void setTag(Object tag) {
        mTag = tag;
    }

    /** After this, neither listener is called any more. */
    public void cancel() {
        mCanceled = true;
    }

    public boolean isCanceled() {
        return mCanceled;
    }

    /** The URL that is opened: for GET the params are appended as a query string. */
    public String getRequestUrl() throws AuthFailureError {
        if (mMethod != Method.GET) {
            return mUrl;
        }
        String query = encodeParameters(getParams());
        if (query.length() == 0) {
            return mUrl;
        }
        return mUrl + (mUrl.indexOf('?') >= 0 ? "&" : "?") + query;
    }

    /** Content type of the POST body. */
    public String getBodyContentType() {
        return "application/x-www-form-urlencoded; charset=" + DEFAULT_PARAMS_ENCODING;
    }

    /** The POST body: the params form-encoded in UTF-8. Not used for GET. */
    public byte[] getBody() throws AuthFailureError, IOException {
        return encodeParameters(getParams()).getBytes(DEFAULT_PARAMS_ENCODING);
    }

    /** Turns the answer bytes into T; the default decodes text and calls {@link #parseResponse}. */
    protected T parseNetworkResponse(byte[] data, String charset) throws ParseError {
        try {
            return parseResponse(new String(data, charset));
        } catch (UnsupportedEncodingException e) {
            throw new ParseError(e);
        }
    }

    /** Turns the answer body into T; throws ParseError on data it cannot read. */
    protected abstract T parseResponse(String response) throws ParseError;

    /** Called on the main thread with the parsed answer. */
    protected void deliverResponse(T response) {
        if (mListener != null) {
            mListener.onResponse(response);
        }
    }

    /** Called on the main thread with the failure. */
    public void deliverError(VolleyError error) {
        if (mErrorListener != null) {
            mErrorListener.onErrorResponse(error);
        }
    }

    private static String encodeParameters(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        if (params == null) {
            return "";
        }
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(entry.getKey(), DEFAULT_PARAMS_ENCODING));
                sb.append('=');
                String value = entry.getValue();
                sb.append(URLEncoder.encode(value == null ? "" : value, DEFAULT_PARAMS_ENCODING));
            }
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
        return sb.toString();
    }
}
