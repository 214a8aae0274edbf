/*
 * Replacement for the app's own Volley fork (com.android.volley, not served): the listener types.
 */
package com.android.volley;

import com.android.volley.error.VolleyError;

/**
 * Holds the callbacks of a {@link Request}. Both are called on the main thread.
 */
public final class Response {

    private Response() {
    }

    /** Receives the parsed answer. */
    public interface Listener<T> {
        void onResponse(T response);
    }

    /** Receives a network, HTTP status or parse failure. */
    public interface ErrorListener {
        void onErrorResponse(VolleyError error);
    }
}
