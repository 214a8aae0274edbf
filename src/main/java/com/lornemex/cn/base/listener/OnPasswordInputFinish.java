/*
 * Single no-argument callback, inputFinish, with no return value.
 */
package com.lornemex.cn.base.listener;

public interface OnPasswordInputFinish {
    void inputFinish();
}
