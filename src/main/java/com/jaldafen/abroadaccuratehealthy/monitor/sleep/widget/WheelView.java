/*
 * Shows text items on a NumberPicker by mapping the values 0..size-1 to the items as labels;
 * setItems resets the range and the selection, while setSeletion and getItem convert between index
 * and value.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.sleep.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.List;

/**
 * Wheel of text items (a NumberPicker showing the items). getItem gives the chosen item's 1-based
 * position.
 */
public class WheelView extends NumberPicker {

    /**
     * Base of the item adapters of the wheel dialogs.
     */
    public static class WheelAdapter {
    }

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Blocks focus on the picker's inner edit field, so the items cannot be typed over.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setWrapSelectorWheel(false);
    }

    public void setItems(List<String> items) {
        // Labels are cleared before the range changes, because NumberPicker rejects a maximum that
        // the current label array cannot cover.
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(Math.max(0, items.size() - 1));
        setDisplayedValues(items.isEmpty() ? null : items.toArray(new String[0]));
        setValue(0);
    }

    /**
     * Selects the item at the 0-based index.
     */
    public void setSeletion(int index) {
        setValue(Math.max(getMinValue(), Math.min(getMaxValue(), index)));
    }

    public int getItem() {
        // The third item has value 2, so this returns 3.
        return getValue() + 1;
    }
}
