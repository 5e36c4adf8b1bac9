/*
 * Passes wheel selection events on to a StringWheelPicker's listener. The listener is read again
 * on every event, so a listener set after the wheel was built still receives them.
 */
package app.picker;

import app.common.picker.listener.WheelItemSelectListener;

public class WheelSelectForwarder implements WheelItemSelectListener {
    public final StringWheelPicker picker;

    public WheelSelectForwarder(StringWheelPicker picker) {
        this.picker = picker;
    }

    @Override
    public void onItemSelected(int index) {
        if (StringWheelPicker.getListener(picker) != null) {
            StringWheelPicker.getListener(picker).onSecondarySelected(index);
        }
    }
}
