/*
 * Replacement for the kankan wheel widget (not served), built on the platform's NumberPicker:
 * the adapter's items become the picker's displayed values and picker changes are passed on to
 * the OnWheelChangedListeners as (wheel, old, new).
 */
package kankan.wheel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.adapters.ArrayWheelAdapter;

public class WheelView extends NumberPicker {

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setWrapSelectorWheel(false);
        setOnValueChangedListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                notifyChangingListeners(oldVal, newVal);
            }
        });
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    private void notifyChangingListeners(int oldValue, int newValue) {
        for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(changingListeners)) {
            listener.onChanged(this, oldValue, newValue);
        }
    }

    /**
     * The platform NumberPicker always shows three rows (the selected one and its neighbours), so
     * the requested count does not change the view.
     */
    public void setVisibleItems(int count) {
    }

    public void setViewAdapter(ArrayWheelAdapter<?> adapter) {
        int count = adapter.getItemsCount();
        String[] values = new String[Math.max(count, 1)];
        for (int i = 0; i < count; i++) {
            values[i] = adapter.getItemText(i).toString();
        }
        if (count == 0) {
            values[0] = "";
        }
        // Clear the old values first, so a shorter list never meets a larger max value.
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(values.length - 1);
        setDisplayedValues(values);
    }

    /** Selects the item; a real change is reported to the changing listeners. */
    public void setCurrentItem(int index) {
        int old = getValue();
        setValue(index);
        int now = getValue();
        if (now != old) {
            notifyChangingListeners(old, now);
        }
    }
}
