package com.lornemex.cn.view.wheelview;

/**
 * 滚轮当前项变化的监听。
 */
public interface OnWheelChangedListener {
    /**
     * @param wheel    发生变化的滚轮
     * @param oldValue 原来的项序号
     * @param newValue 新的项序号
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
