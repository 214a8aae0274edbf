/*
 * Replacement for the app's own Volley fork (com.android.volley.request, not served): a request
 * whose answer is the body text.
 */
package com.android.volley.request;

import com.android.volley.Request;
import com.android.volley.Response;

/**
 * Delivers the answer body as a String.
 */
public class StringRequest extends Request<String> {

    public StringRequest(int method, String url, Response.Listener<String> listener,
            Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }

    @Override
    protected String parseResponse(String response) {
        return response;
    }
}
