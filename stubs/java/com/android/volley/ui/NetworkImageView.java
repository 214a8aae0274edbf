/*
 * Replacement for the app's own Volley fork (com.android.volley.ui, not served): an ImageView
 * that shows an image loaded over HTTP by the toolbox ImageLoader.
 */
package com.android.volley.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.android.volley.Request;
import com.android.volley.error.VolleyError;
import com.android.volley.toolbox.ImageLoader;

/**
 * Shows the default image while a URL loads (or when there is none, or it fails) and then the
 * decoded bitmap, with rounded corners when {@link #setRounded(int)} was given a radius. Setting
 * a new URL cancels the load of the previous one, so recycled list rows show the right image.
 */
public class NetworkImageView extends ImageView {

    private String mUrl;
    private int mDefaultImageId;
    private int mRoundedRadius;
    private Request<Bitmap> mRequest;

    public NetworkImageView(Context context) {
        super(context);
    }

    public NetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Image shown while loading, on failure and for an empty URL. */
    public void setDefaultImageResId(int defaultImage) {
        mDefaultImageId = defaultImage;
    }

    /** Corner radius in pixels (of the view) for loaded bitmaps; 0 for square corners. */
    public void setRounded(int radius) {
        mRoundedRadius = radius;
    }

    /** Starts loading {@code url} with {@code imageLoader}; null or empty shows the default. */
    public void setImageUrl(final String url, ImageLoader imageLoader) {
        if (mRequest != null) {
            mRequest.cancel();
            mRequest = null;
        }
        mUrl = url;
        showDefault();
        if (TextUtils.isEmpty(url) || imageLoader == null) {
            return;
        }
        Request<Bitmap> request = imageLoader.get(url, new ImageLoader.ImageListener() {
            @Override
            public void onResponse(Bitmap bitmap) {
                if (url.equals(mUrl)) {
                    mRequest = null;
                    showBitmap(bitmap);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                if (url.equals(mUrl)) {
                    mRequest = null;
                }
            }
        });
        if (request != null && url.equals(mUrl)) {
            mRequest = request;
        }
    }

    private void showDefault() {
        if (mDefaultImageId != 0) {
            setImageResource(mDefaultImageId);
        } else {
            setImageDrawable(null);
        }
    }

    private void showBitmap(Bitmap bitmap) {
        if (mRoundedRadius <= 0) {
            setImageBitmap(bitmap);
            return;
        }
        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(getResources(), bitmap);
        float radius = mRoundedRadius;
        if (getWidth() > 0 && getScaleType() != ScaleType.FIT_XY) {
            // The view scales the drawable from its own size, so give the radius in that size.
            radius = radius * drawable.getIntrinsicWidth() / getWidth();
        }
        drawable.setCornerRadius(radius);
        drawable.setAntiAlias(true);
        setImageDrawable(drawable);
    }
}
