package com.hwcx.core.base;

import android.app.ProgressDialog;
import android.support.v4.app.Fragment;

import com.android.volley.Request;
import com.hwcx.core.utils.AgileVolley;

import java.util.ArrayList;
import java.util.List;

/**
 * Base fragment that runs requests on {@link AgileVolley}'s queue and cancels the ones it started
 * when it is destroyed. Also shows a loading dialog over its activity.
 */
public class VolleyFragment extends Fragment {

    /**
     * Requests this fragment started. Entries are removed only in onDestroy, after they have been
     * cancelled.
     */
    private final List<Request<?>> mRequests = new ArrayList<Request<?>>();
    private ProgressDialog mLoadingDialog;

    /**
     * Starts the request, tagged with this fragment's class name; it is cancelled when this
     * fragment is destroyed.
     */
    protected void startRequest(Request request) {
        // Every instance of the same fragment class gets the same tag, so cancelling by tag on the
        // queue hits all of them.
        request.setTag(getClass().getName());
        mRequests.add(request);
        AgileVolley.getRequestQueue().add(request);
    }

    /** Shows the loading dialog with {@code msg}, or changes its text when it is showing. */
    protected void showLoadingDialog(String msg) {
        // A detached fragment has no context for the dialog, so the call does nothing.
        if (getActivity() == null) {
            return;
        }
        if (mLoadingDialog == null) {
            mLoadingDialog = new ProgressDialog(getActivity());
            mLoadingDialog.setCanceledOnTouchOutside(false);
        }
        mLoadingDialog.setMessage(msg);
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    protected void dismissLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        // Cancelled before super.onDestroy, so no listener delivers to a destroyed fragment.
        for (Request<?> request : mRequests) {
            request.cancel();
        }
        mRequests.clear();
        dismissLoadingDialog();
        super.onDestroy();
    }
}
