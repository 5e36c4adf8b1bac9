/*
 * Keeps the time picker's selection within a bound and copies each wheel change into the dialog's
 * hourIndex and minuteIndex. Which array acts as the bound depends on the dialog's flag. Without a
 * custom time, the custom time is a lower limit; with one, the default time is an upper limit. A
 * choice past the limit moves both wheels back to the limit time. Minute checks read the stored
 * hour, so they rely on onHourSelected having updated it first.
 */
package wifi.punch.dialog;

import app.picker.HourMinutePicker;

public class TimeWheelListener implements HourMinutePicker.HourMinuteListener {

    public final BottomTimePickerDialog dialog;

    public final HourMinutePicker wheelLinker;

    public TimeWheelListener(BottomTimePickerDialog dialog, HourMinutePicker wheelLinker) {
        this.dialog = dialog;
        this.wheelLinker = wheelLinker;
    }

    @Override
    public void onMinuteSelected(int index) {
        // Lower-bound case. With customTime {9, 30}, hour 9 with minute 15 snaps back to 9:30,
        // hour 9 with minute 45 is kept, and at hour 10 any minute is kept.
        if (!BottomTimePickerDialog.isUseCustomTime(dialog)) {
            if (BottomTimePickerDialog.getHourIndex(dialog) == BottomTimePickerDialog.getCustomTime(dialog)[0] && index < BottomTimePickerDialog.getCustomTime(dialog)[1]) {
                wheelLinker.setCurrentTime(BottomTimePickerDialog.getCustomTime(dialog)[0], BottomTimePickerDialog.getCustomTime(dialog)[1]);
                BottomTimePickerDialog.setMinuteIndex(dialog, BottomTimePickerDialog.getCustomTime(dialog)[1]);
            } else {
                BottomTimePickerDialog.setMinuteIndex(dialog, index);
            }
        } else {
            // Upper-bound case, mirroring the lower one. With defaultTime {18, 0}, hour 18 with
            // minute 20 snaps back to 18:00.
            if (BottomTimePickerDialog.getHourIndex(dialog) == BottomTimePickerDialog.getDefaultTime(dialog)[0] && index > BottomTimePickerDialog.getDefaultTime(dialog)[1]) {
                wheelLinker.setCurrentTime(BottomTimePickerDialog.getDefaultTime(dialog)[0], BottomTimePickerDialog.getDefaultTime(dialog)[1]);
                BottomTimePickerDialog.setMinuteIndex(dialog, BottomTimePickerDialog.getDefaultTime(dialog)[1]);
            } else {
                BottomTimePickerDialog.setMinuteIndex(dialog, index);
            }
        }
    }

    @Override
    public void onHourSelected(int index) {
        // An hour below the custom hour resets both wheels and both fields to the custom time; for
        // example, customTime {9, 30} with hour 8 gives 9:30. Otherwise only the hour is stored,
        // and the minute field keeps its previous value.
        if (!BottomTimePickerDialog.isUseCustomTime(dialog)) {
            if (index < BottomTimePickerDialog.getCustomTime(dialog)[0]) {
                wheelLinker.setCurrentTime(BottomTimePickerDialog.getCustomTime(dialog)[0], BottomTimePickerDialog.getCustomTime(dialog)[1]);
                BottomTimePickerDialog.setHourIndex(dialog, BottomTimePickerDialog.getCustomTime(dialog)[0]);
                BottomTimePickerDialog.setMinuteIndex(dialog, BottomTimePickerDialog.getCustomTime(dialog)[1]);
            } else {
                BottomTimePickerDialog.setHourIndex(dialog, index);
            }
        } else {
            // Upper-bound case: any hour after the default hour resets both wheels and both fields
            // to the default time.
            if (index > BottomTimePickerDialog.getDefaultTime(dialog)[0]) {
                wheelLinker.setCurrentTime(BottomTimePickerDialog.getDefaultTime(dialog)[0], BottomTimePickerDialog.getDefaultTime(dialog)[1]);
                BottomTimePickerDialog.setHourIndex(dialog, BottomTimePickerDialog.getDefaultTime(dialog)[0]);
                BottomTimePickerDialog.setMinuteIndex(dialog, BottomTimePickerDialog.getDefaultTime(dialog)[1]);
            } else {
                BottomTimePickerDialog.setHourIndex(dialog, index);
            }
        }
    }
}
