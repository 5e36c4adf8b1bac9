/*
 * Calendar picker listener tied to a calendar-select activity. Its month, year and month-status
 * callbacks all have empty bodies, so a change in the picker triggers nothing through this class.
 */
package app.note.detail;

import app.picker.CalendarPicker;

import com.elnoren.mobile.note.ui.CommLogCalanderSelectActivity;

public class CalendarSelectListener implements CalendarPicker.OnCalendarChangeListener {
    public final CommLogCalanderSelectActivity activity;

    public CalendarSelectListener(CommLogCalanderSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMonthSelected(int monthPosition) {
    }

    @Override
    public void onYearSelected(int yearPosition) {
    }

    @Override
    public void onMonthStatusChanged(int monthStatus) {
    }
}
