/*
 * Replacement for the app's own Volley fork (com.android.volley.error, not served): the error
 * Request.getParams() may throw.
 */
package com.android.volley.error;

/**
 * Thrown while building a request's params or headers; it reaches the error listener.
 */
public class AuthFailureError extends VolleyError {

    public AuthFailureError(String message) {
        super(message);
    }
}
