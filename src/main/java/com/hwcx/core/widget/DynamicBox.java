/*
 * Swaps what a target view's slot shows: the target itself, a loading layer or an error layer. The
 * constructor does all the wiring once. It moves the target into a new FrameLayout and stacks the
 * two layers above it. After that, the show and hide methods only flip visibility on these three
 * views, so one of them is visible at a time. The error layer reads the click listener field at
 * click time, so the listener may be set at any point after construction.
 */
package com.hwcx.core.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Shows a loading layer or an error layer in place of a target view. The target is wrapped in a
 * FrameLayout at its place in its parent; the layers are built in code and laid over it. The
 * error layer is clickable and calls the click listener (e.g. to retry).
 */
public class DynamicBox {

    private final View mTarget;
    private final View mLoadingLayout;
    private final TextView mLoadingText;
    private final View mExceptionLayout;
    private final TextView mExceptionText;
    private View.OnClickListener mClickListener;

    public DynamicBox(Context context, View target) {
        mTarget = target;
        FrameLayout container = new FrameLayout(context);
        ViewGroup.LayoutParams targetParams = target.getLayoutParams();
        // The container takes over the target's slot in the parent, at the same index and with the
        // target's original layout params, so siblings and the parent's layout rules see no
        // change. If the target has no parent yet, the container stays detached and the caller
        // must add it.
        ViewGroup parent = (ViewGroup) target.getParent();
        if (parent != null) {
            int index = parent.indexOfChild(target);
            parent.removeViewAt(index);
            if (targetParams != null) {
                parent.addView(container, index, targetParams);
            } else {
                parent.addView(container, index);
            }
        }
        // Inside the container the target keeps only its width and height values. Without params
        // it fills the container.
        int width = targetParams != null ? targetParams.width : ViewGroup.LayoutParams.MATCH_PARENT;
        int height = targetParams != null ? targetParams.height : ViewGroup.LayoutParams.MATCH_PARENT;
        container.addView(target, new FrameLayout.LayoutParams(width, height));

        LinearLayout loading = newLayer(context);
        loading.addView(new ProgressBar(context));
        mLoadingText = newText(context);
        loading.addView(mLoadingText);
        mLoadingLayout = loading;
        // Layers are added after the target, so they draw over it. newLayer creates them GONE, so
        // nothing covers the target until a show method runs.
        container.addView(loading, matchParent());

        LinearLayout exception = newLayer(context);
        mExceptionText = newText(context);
        exception.addView(mExceptionText);
        // The layer forwards the click to whatever listener is set when the click happens. While
        // none is set, the click does nothing.
        exception.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener != null) {
                    mClickListener.onClick(v);
                }
            }
        });
        mExceptionLayout = exception;
        container.addView(exception, matchParent());
    }

    public void setLoadingMessage(String message) {
        mLoadingText.setText(message);
    }

    public void setOtherExceptionMessage(String message) {
        mExceptionText.setText(message);
    }

    /** Called when the error layer is clicked. */
    public void setClickListener(View.OnClickListener listener) {
        mClickListener = listener;
    }

    public void showLoadingLayout() {
        // INVISIBLE rather than GONE keeps the target's size in layout, so a wrap_content
        // container does not collapse while a layer is showing.
        mTarget.setVisibility(View.INVISIBLE);
        mExceptionLayout.setVisibility(View.GONE);
        mLoadingLayout.setVisibility(View.VISIBLE);
    }

    public void showExceptionLayout() {
        mTarget.setVisibility(View.INVISIBLE);
        mLoadingLayout.setVisibility(View.GONE);
        mExceptionLayout.setVisibility(View.VISIBLE);
    }

    /** Hides both layers and shows the target again. */
    public void hideAll() {
        mLoadingLayout.setVisibility(View.GONE);
        mExceptionLayout.setVisibility(View.GONE);
        mTarget.setVisibility(View.VISIBLE);
    }

    private static LinearLayout newLayer(Context context) {
        LinearLayout layer = new LinearLayout(context);
        layer.setOrientation(LinearLayout.VERTICAL);
        layer.setGravity(Gravity.CENTER);
        layer.setBackgroundColor(Color.WHITE);
        // A clickable layer consumes touches, so taps never reach the target underneath it.
        layer.setClickable(true);
        layer.setVisibility(View.GONE);
        return layer;
    }

    private static TextView newText(Context context) {
        TextView text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        text.setTextColor(Color.DKGRAY);
        // The size is in sp, the TextView default unit. The padding of 20 is raw pixels above the
        // text.
        text.setTextSize(15);
        text.setPadding(0, 20, 0, 0);
        return text;
    }

    private static FrameLayout.LayoutParams matchParent() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
