/*
 * Reads the picker's listener again through HourMinutePicker.getListener for each selection, so
 * the target can change after construction. The wheel index is passed on without any mapping.
 */
package app.picker;

import app.common.picker.listener.WheelItemSelectListener;

/**
 * Forwards the minute wheel's selection to onMinuteSelected of the picker's listener at the time of
 * the event; the index equals the minute (0..59). Nothing is sent while no listener is set.
 */
public class MinuteWheelListener implements WheelItemSelectListener {
    public final HourMinutePicker picker;

    public MinuteWheelListener(HourMinutePicker picker) {
        this.picker = picker;
    }

    @Override
    public void onItemSelected(int index) {
        if (HourMinutePicker.getListener(picker) != null) {
            HourMinutePicker.getListener(picker).onMinuteSelected(index);
        }
    }
}
