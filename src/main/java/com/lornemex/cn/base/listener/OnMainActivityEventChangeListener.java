/*
 * Single callback that takes a key code and KeyEvent and returns a boolean.
 */
package com.lornemex.cn.base.listener;

import android.view.KeyEvent;

public interface OnMainActivityEventChangeListener {
    boolean onKeyUp(int keyCode, KeyEvent event);
}
