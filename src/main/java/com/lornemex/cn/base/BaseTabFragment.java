/*
 * Passes host-activity events down to the child fragment that the pager is showing, and passes
 * child events back up to the activity. For tab-checked and key-up events, the child at the
 * pager's current index in the child fragment manager's list receives the event only if it
 * implements the matching listener. uploadData goes to every child that implements
 * IUploadDataListener. Touch-cancel requests go the other way, to the attached activity when it
 * implements OnChildFragmentEventListener.
 */
package com.lornemex.cn.base;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import com.github.ksoichiro.android.observablescrollview.Scrollable;
import com.lornemex.cn.base.listener.IUploadDataListener;
import com.lornemex.cn.base.listener.OnChildFragmentEventListener;
import com.lornemex.cn.base.listener.OnMainActivityEventChangeListener;
import com.lornemex.cn.base.listener.OnMainTabChangeListener;

import java.util.List;

public class BaseTabFragment extends BaseViewPagerFragment implements
        OnMainTabChangeListener, OnMainActivityEventChangeListener,
        OnChildFragmentEventListener, IUploadDataListener {

    private static final String TAG = BaseTabFragment.class.getSimpleName();

    protected OnChildFragmentEventListener onChildFragmentEventListener;

    public interface OnScrollable {
        Scrollable getScrollable();
    }

    /**
     * The activity is kept as the upward listener only when it implements the interface. Otherwise
     * the field stays null and onCancelDispatchTouchEvent does nothing.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof OnChildFragmentEventListener) {
            onChildFragmentEventListener = (OnChildFragmentEventListener) activity;
        }
    }

    /**
     * 选中Tab变化监听
     */
    @Override
    public void onTabChecked() {
        try {
            // The position in the child fragment manager's list is taken to be the pager position.
            // A NullPointerException, for example when mViewPager is still null before
            // onViewCreated, is caught and the event is dropped.
            int currentIndex = mViewPager.getCurrentItem();
            List<Fragment> fragments = getChildFragmentManager().getFragments();
            // Only the upper bound is checked. A pager index past the end of the list, such as
            // index 3 with two children, is skipped without an error.
            if (fragments != null && currentIndex < fragments.size()) {
                Fragment currentFragment = fragments.get(currentIndex);
                if (currentFragment != null
                        && currentFragment instanceof OnMainTabChangeListener) {
                    OnMainTabChangeListener listener = (OnMainTabChangeListener) currentFragment;
                    listener.onTabChecked();
                }
            }
        } catch (NullPointerException e) {
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        try {
            int currentIndex = mViewPager.getCurrentItem();
            List<Fragment> fragments = getChildFragmentManager().getFragments();
            if (fragments != null && currentIndex < fragments.size()) {
                Fragment currentFragment = fragments.get(currentIndex);
                if (currentFragment != null
                        && currentFragment instanceof OnMainActivityEventChangeListener) {
                    OnMainActivityEventChangeListener listener = (OnMainActivityEventChangeListener) currentFragment;
                    return listener.onKeyUp(keyCode, event);
                }
            }
        } catch (NullPointerException e) {
        }
        // Reached when no current child handles the key or a NullPointerException was caught, so
        // the key is reported as not handled.
        return false;
    }

    @Override
    public void onCancelDispatchTouchEvent() {
        // Sends the request up to the host activity captured in onAttach, if it implements the
        // listener.
        if (onChildFragmentEventListener != null) {
            onChildFragmentEventListener.onCancelDispatchTouchEvent();
        }
    }

    @Override
    public void uploadData() {
        // Unlike the tab and key paths, this goes to every non-null child, whether or not it is
        // the page being shown.
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (fragments != null && fragments.size() > 0) {
            for (Fragment fragment : fragments) {
                if (fragment != null && fragment instanceof IUploadDataListener) {
                    IUploadDataListener listener = (IUploadDataListener) fragment;
                    listener.uploadData();
                }
            }
        }
    }


}
