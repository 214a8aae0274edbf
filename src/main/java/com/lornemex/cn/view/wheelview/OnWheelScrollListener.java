/*
 * Called once when the wheel starts moving and once when it comes to rest.
 */
package com.lornemex.cn.view.wheelview;

/**
 * 滚轮拖动开始与结束的监听。
 */
public interface OnWheelScrollListener {
    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
