/*
 * Implemented by a host activity; IdoBaseFragment keeps a reference when attached.
 */
package com.lornemex.cn.base.listener;

public interface OnChildFragmentEventListener {
    void onCancelDispatchTouchEvent();
}
