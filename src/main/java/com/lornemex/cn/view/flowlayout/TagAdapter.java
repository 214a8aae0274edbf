/*
 * Supplies TagFlowLayout with a tag count, items and views from a list held by reference, and
 * passes notifyDataChanged() on to the single registered OnDataChangedListener, which in
 * TagFlowLayout rebuilds every tag view.
 */
package com.lornemex.cn.view.flowlayout;

import android.view.View;

import java.util.List;

/**
 * TagFlowLayout 的适配器：持有传入的列表本身（不复制），数据改动后调用 notifyDataChanged() 重建标签。
 */
public abstract class TagAdapter<T> {

    private final List<T> mTagDatas;
    private OnDataChangedListener mOnDataChangedListener;

    public TagAdapter(List<T> datas) {
        mTagDatas = datas;
    }

    interface OnDataChangedListener {
        void onChanged();
    }

    void setOnDataChangedListener(OnDataChangedListener listener) {
        mOnDataChangedListener = listener;
    }

    public int getCount() {
        // A null list counts as empty, so the layout builds no tags and never calls getItem.
        return mTagDatas == null ? 0 : mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    public void notifyDataChanged() {
        if (mOnDataChangedListener != null) {
            mOnDataChangedListener.onChanged();
        }
    }

    /** 为第 position 个数据创建标签视图 */
    public abstract View getView(FlowLayout parent, int position, T t);
}
