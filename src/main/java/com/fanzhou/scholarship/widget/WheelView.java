/*
 * Wraps NumberPicker as a wheel whose value is the item index. setAdapter copies the adapter's
 * texts into the picker's displayed values and selects the default index. The picker's
 * scroll-state changes are reduced to one start and one finish event per turn for the registered
 * WheelScrollListeners.
 */
package com.fanzhou.scholarship.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

import app.common.scholarship.wheel.WheelScrollListener;
import app.core.scholarship.wheel.WheelAdapter;

/**
 * A wheel of the adapter's items (a number picker showing their texts); its scrolling listeners
 * hear when a turn starts and when the wheel rests on an item.
 */
public class WheelView extends NumberPicker implements NumberPicker.OnScrollListener {

    private final List<WheelScrollListener> scrollingListeners = new ArrayList<>();
    /**
     * True from the first non-idle state until the next idle one.
     */
    private boolean scrolling;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(this);
        // The wheel stops at its ends instead of going round from the last item to the first.
        setWrapSelectorWheel(false);
        // Keeps the picker's text field from taking focus, so values are picked by turning the
        // wheel, not typed.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    public void setAdapter(WheelAdapter adapter) {
        int count = adapter.getItemsCount();
        // There is at least one slot: an adapter with no items gives a single empty text, so the
        // range is 0 to 0.
        String[] items = new String[Math.max(count, 1)];
        for (int i = 0; i < items.length; i++) {
            items[i] = i < count ? adapter.getItem(i) : "";
        }
        // The displayed values must fit the range both before and after it changes.
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(items.length - 1);
        setDisplayedValues(items);
        // A default index outside 0 to count - 1 is not applied.
        if (adapter.getDefaultIndex() >= 0 && adapter.getDefaultIndex() < count) {
            setValue(adapter.getDefaultIndex());
        }
    }

    public int getCurrentItem() {
        return getValue();
    }

    public void setCurrentItem(int index) {
        // With wrapping off, the picker clamps an index out of range to the nearest end.
        setValue(index);
    }

    public void addScrollingListener(WheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    @Override
    public void onScrollStateChange(NumberPicker view, int scrollState) {
        // A touch scroll followed by a fling gives one start, not two, and the idle state after it
        // gives one finish.
        if (scrollState != SCROLL_STATE_IDLE && !scrolling) {
            scrolling = true;
            for (WheelScrollListener listener : scrollingListeners) {
                listener.onScrollingStarted(this);
            }
        } else if (scrollState == SCROLL_STATE_IDLE && scrolling) {
            scrolling = false;
            for (WheelScrollListener listener : scrollingListeners) {
                listener.onScrollingFinished(this);
            }
        }
    }
}
