/*
 * Wraps a NumberPicker whose values are the indices 0..count-1, shows the adapter's texts in their
 * place, and places an optional label beside it. The picker's value changes go to every changing
 * listener. Its scroll states are folded into one start event and one finish event per movement
 * for the scrolling listeners.
 */
package com.lornemex.cn.view.wheelview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：由平台的 NumberPicker 完成滚动和选择，右侧可显示一个标签（如单位）。
 * Items are addressed by index (0 .. count-1); the adapter gives their display texts.
 */
public class WheelView extends LinearLayout {

    private final NumberPicker picker;
    private final TextView labelView;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();
    /**
     * True from the first non-idle scroll state until the next idle one, so repeated touch or
     * fling states do not fire a start event again.
     */
    private boolean scrolling;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        picker = new NumberPicker(context);
        // Keeps the picker's inner text field from taking focus, so it cannot be focused for
        // typing.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        addView(picker, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        labelView = new TextView(context);
        labelView.setVisibility(GONE);
        addView(labelView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker p, int oldVal, int newVal) {
                // The loop runs over a copy, so a listener can add listeners during the callback
                // without breaking the iteration.
                for (OnWheelChangedListener l : new ArrayList<OnWheelChangedListener>(changingListeners)) {
                    l.onChanged(WheelView.this, oldVal, newVal);
                }
            }
        });
        picker.setOnScrollListener(new NumberPicker.OnScrollListener() {
            @Override
            public void onScrollStateChange(NumberPicker view, int scrollState) {
                // A change from touch scroll to fling stays within one movement, because scrolling
                // is already true at that point.
                if (scrollState == SCROLL_STATE_IDLE) {
                    if (scrolling) {
                        scrolling = false;
                        for (OnWheelScrollListener l : new ArrayList<OnWheelScrollListener>(scrollingListeners)) {
                            l.onScrollingFinished(WheelView.this);
                        }
                    }
                } else if (!scrolling) {
                    scrolling = true;
                    for (OnWheelScrollListener l : new ArrayList<OnWheelScrollListener>(scrollingListeners)) {
                        l.onScrollingStarted(WheelView.this);
                    }
                }
            }
        });
    }

    public void setAdapter(NumericWheelAdapter adapter) {
        int count = adapter.getItemsCount();
        String[] values = new String[count];
        for (int i = 0; i < count; i++) {
            values[i] = adapter.getItem(i);
        }
        // Displayed values must be cleared before the range shrinks, and set after it grows.
        picker.setDisplayedValues(null);
        // Values are indices, so getCurrentItem returns 0 for the first adapter item and not
        // minValue; e.g. a 1..12 adapter showing "05" gives 4.
        picker.setMinValue(0);
        picker.setMaxValue(count - 1);
        picker.setDisplayedValues(values);
    }

    /** 是否循环滚动（滚到末项后接首项） */
    public void setCyclic(boolean cyclic) {
        picker.setWrapSelectorWheel(cyclic);
    }

    public int getCurrentItem() {
        return picker.getValue();
    }

    /** 设置滚轮右侧的标签文字 */
    public void setLabel(String label) {
        labelView.setText(label);
        // A null or empty label hides the view, so it takes no space beside the picker.
        labelView.setVisibility(label == null || label.length() == 0 ? GONE : VISIBLE);
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }
}
