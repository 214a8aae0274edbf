package com.hwcx.core.base;

import android.app.ProgressDialog;
import android.support.v4.app.FragmentActivity;

import com.android.volley.Request;
import com.hwcx.core.utils.AgileVolley;

import java.util.ArrayList;
import java.util.List;

/**
 * Base activity that runs requests on {@link AgileVolley}'s queue and cancels the ones it started
 * when it is destroyed, so their listeners never run on a dead screen. Also shows a loading
 * dialog.
 */
public class VolleyActivity extends FragmentActivity {

    /**
     * Requests this screen started. Entries are removed only in onDestroy, after they have been
     * cancelled.
     */
    private final List<Request<?>> mRequests = new ArrayList<Request<?>>();
    private ProgressDialog mLoadingDialog;

    /** Starts the request, tagged with this screen's class name. */
    protected void startRequest(Request request) {
        startRequest(request, getClass().getName());
    }

    /** Starts the request with the given tag; it is cancelled when this screen is destroyed. */
    protected void startRequest(Request request, String tag) {
        request.setTag(tag);
        mRequests.add(request);
        AgileVolley.getRequestQueue().add(request);
    }

    /** Shows the loading dialog with {@code msg}, or changes its text when it is showing. */
    protected void showLoadingDialog(String msg) {
        if (mLoadingDialog == null) {
            mLoadingDialog = new ProgressDialog(this);
            mLoadingDialog.setCanceledOnTouchOutside(false);
        }
        mLoadingDialog.setMessage(msg);
        // Skipped while the activity is finishing, because its window may already be going away
        // and show() could throw.
        if (!mLoadingDialog.isShowing() && !isFinishing()) {
            mLoadingDialog.show();
        }
    }

    protected void dismissLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelled before super.onDestroy. Volley does not deliver a response for a cancelled
        // request, so no listener reaches this screen after it is gone.
        for (Request<?> request : mRequests) {
            request.cancel();
        }
        mRequests.clear();
        // Dismissed here so the dialog's window does not outlive the activity.
        dismissLoadingDialog();
        super.onDestroy();
    }
}
