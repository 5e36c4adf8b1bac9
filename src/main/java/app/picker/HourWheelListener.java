/*
 * Looks up the picker's listener through HourMinutePicker.getListener on every event, so a
 * listener that is set or cleared after this object is built is still honoured.
 */
package app.picker;

import app.common.picker.listener.WheelItemSelectListener;

/**
 * Forwards the hour wheel's selection to onHourSelected of the picker's listener at the time of the
 * event; the index equals the hour (0..23). Nothing is sent while no listener is set.
 */
public class HourWheelListener implements WheelItemSelectListener {
    public final HourMinutePicker picker;

    public HourWheelListener(HourMinutePicker picker) {
        this.picker = picker;
    }

    @Override
    public void onItemSelected(int index) {
        if (HourMinutePicker.getListener(picker) != null) {
            HourMinutePicker.getListener(picker).onHourSelected(index);
        }
    }
}
