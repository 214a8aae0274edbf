/*
 * Replacement for the app's own Volley fork (com.android.volley.error, not served): the failure
 * handed to Response.ErrorListener.
 */
package com.android.volley.error;

/**
 * A failed request: an HTTP status other than 200 ({@link #getStatusCode()} holds it), an
 * IOException (the cause) or, as {@link ParseError}, an answer that could not be read.
 */
public class VolleyError extends Exception {

    private final int mStatusCode;

    public VolleyError(String message) {
        this(message, null, 0);
    }

    public VolleyError(String message, Throwable cause) {
        this(message, cause, 0);
    }

    /**
     * @param statusCode the HTTP status of the answer, 0 when there was none
     */
    public VolleyError(String message, Throwable cause, int statusCode) {
        super(message, cause);
        mStatusCode = statusCode;
    }

    /** The HTTP status of the answer, 0 when no answer came. */
    public int getStatusCode() {
        return mStatusCode;
    }
}
