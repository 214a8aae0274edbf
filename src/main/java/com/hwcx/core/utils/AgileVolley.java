package com.hwcx.core.utils;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

/**
 * The app-wide Volley request queue and image loader. {@link #init(Context)} must be called once
 * (from the Application) before either is used.
 */
public class AgileVolley {

    /**
     * Both stay null until init runs, and the getters return null before then.
     */
    private static RequestQueue sRequestQueue;
    private static ImageLoader sImageLoader;

    /**
     * Calling init again replaces both objects. Requests already on the old queue stay there.
     */
    public static void init(Context context) {
        // Uses the application context, so this process-wide queue never holds an activity.
        sRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
        sImageLoader = new ImageLoader(sRequestQueue);
    }

    public static RequestQueue getRequestQueue() {
        return sRequestQueue;
    }

    public static ImageLoader getImageLoader() {
        return sImageLoader;
    }
}
