/*
 * Replacement for the app's own Volley fork (com.android.volley.error, not served): an answer
 * that could not be parsed.
 */
package com.android.volley.error;

/**
 * The server answered 200 but the body could not be turned into the request's result type.
 */
public class ParseError extends VolleyError {

    public ParseError(String message) {
        super(message);
    }

    public ParseError(Throwable cause) {
        super("Parse error: " + cause, cause);
    }
}
