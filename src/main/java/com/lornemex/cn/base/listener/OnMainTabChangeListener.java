/*
 * Tab-selection callback; IdoBaseFragment implements it with an empty body.
 */
package com.lornemex.cn.base.listener;

public interface OnMainTabChangeListener {
    void onTabChecked();
}
