/*
 * Replacement for the app's own Volley fork (com.android.volley.toolbox, not served): loads
 * images over HTTP through a RequestQueue and keeps decoded bitmaps in memory.
 */
package com.android.volley.toolbox;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.error.ParseError;
import com.android.volley.error.VolleyError;

/**
 * Fetches image bytes with GET on the queue's network threads, decodes them with BitmapFactory
 * and keeps the bitmaps in an LRU cache keyed by URL.
 */
public class ImageLoader {

    /** Receives a loaded bitmap or the failure, on the main thread. */
    public interface ImageListener {
        void onResponse(Bitmap bitmap);

        void onErrorResponse(VolleyError error);
    }

    private final RequestQueue mQueue;
    private final LruCache<String, Bitmap> mCache;

    public ImageLoader(RequestQueue queue) {
        mQueue = queue;
        int maxKb = (int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory() / 1024 / 8);
        mCache = new LruCache<String, Bitmap>(maxKb) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return Math.max(1, value.getByteCount() / 1024);
            }
        };
    }

    /**
     * Loads {@code url}. A cached bitmap is handed to the listener at once and null is returned;
     * otherwise the started request is returned, which the caller may cancel.
     */
    public Request<Bitmap> get(final String url, final ImageListener listener) {
        Bitmap cached = mCache.get(url);
        if (cached != null) {
            listener.onResponse(cached);
            return null;
        }
        Request<Bitmap> request = new BitmapRequest(url, new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap bitmap) {
                mCache.put(url, bitmap);
                listener.onResponse(bitmap);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onErrorResponse(error);
            }
        });
        return mQueue.add(request);
    }

    /** GET of image bytes, decoded on the network thread. */
    private static class BitmapRequest extends Request<Bitmap> {

        BitmapRequest(String url, Response.Listener<Bitmap> listener, Response.ErrorListener errorListener) {
            super(Method.GET, url, listener, errorListener);
        }

        @Override
        protected Bitmap parseNetworkResponse(byte[] data, String charset) throws ParseError {
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            if (bitmap == null) {
                throw new ParseError("Not an image: " + getUrl());
            }
            return bitmap;
        }

        @Override
        protected Bitmap parseResponse(String response) throws ParseError {
            // Images are decoded from the raw bytes in parseNetworkResponse.
            throw new ParseError("Not an image: " + getUrl());
        }
    }
}
