/*
 * Replacement for the app's own Volley fork (com.android.volley.toolbox, not served): makes
 * request queues.
 */
package com.android.volley.toolbox;

import android.content.Context;

import com.android.volley.RequestQueue;

/**
 * Factory of {@link RequestQueue}s.
 */
public class Volley {

    /** A new queue; its network threads are daemons that end when idle. */
    public static RequestQueue newRequestQueue(Context context) {
        return new RequestQueue();
    }
}
