/*
 * Delays a fragment's first-visible callback until the activity has been created and the fragment
 * has been shown to the user, whichever happens last. onActivityCreated and the first
 * setUserVisibleHint(true) each call initPrepare, and the second of these calls fires
 * onFragmentFirstVisible. Later visibility changes go to onFragmentVisible or onFragmentInvisible.
 */
package com.lornemex.cn.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

/**
 * 延迟加载的封装
 */
public class BaseDelayFragment extends IdoBaseFragment {


    private boolean isFragmentPrepared;
    /**
     * 第一次是否可见
     */
    private boolean isFragmentFirstVisible = true;
    /**
     * 是否第一次不可见
     */
    private boolean isFragmentFirstInvisible = true;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initPrepare();
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (isFragmentFirstVisible) {
                isFragmentFirstVisible = false;
                initPrepare();
            } else {
                onFragmentVisible();
            }
        } else {
            if (isFragmentFirstInvisible) {
                isFragmentFirstInvisible = false;
                onFragmentFirstInvisible();
            } else {
                onFragmentInvisible();
            }

        }
    }

    /**
     * The first caller only sets isFragmentPrepared. The second finds it set and fires
     * onFragmentFirstVisible. For example, if a visible hint arrives before onActivityCreated, the
     * hint marks the fragment prepared and onActivityCreated then triggers the callback.
     */
    private synchronized void initPrepare() {
        if (isFragmentPrepared) {
            onFragmentFirstVisible();
        } else {
            isFragmentPrepared = true;
        }
    }

    /**
     * 第一次可见
     */
    protected void onFragmentFirstVisible() {

    }

    protected void onFragmentVisible() {

    }

    private void onFragmentFirstInvisible() {
    }

    protected void onFragmentInvisible() {

    }


}
