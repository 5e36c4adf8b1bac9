/*
 * Copies each selection from SeatTimePicker's OptionsPicker into the SeatTimePicker's day, start
 * and end index fields. submitSelection reads those fields, and show() restores them as the
 * initial selection. clickView is ignored.
 */
package app.seat.listener;

import android.view.View;

import app.feature.picker.OptionsPicker;

public class PickerChangeListener implements OptionsPicker.OnSelectListener {
    public final SeatTimePicker timePicker;

    public PickerChangeListener(SeatTimePicker timePicker) {
        this.timePicker = timePicker;
    }

    @Override
    public void onOptionsSelect(int selectedDayIndex, int selectedStartIndex, int selectedEndIndex, View clickView) {
        // 更新选择的索引
        timePicker.selectedDayIndex = selectedDayIndex;
        timePicker.selectedStartIndex = selectedStartIndex;
        timePicker.selectedEndIndex = selectedEndIndex;
    }
}
