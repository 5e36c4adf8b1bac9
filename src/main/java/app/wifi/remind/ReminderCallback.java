package app.wifi.remind;

import app.picker.HourMinutePicker;

import com.elnoren.mobile.wifi.WiFiOperationReminderActivity;

/**
 * Forwards hour and minute picks to the reminder activity, each stored separately.
 */
public class ReminderCallback implements HourMinutePicker.HourMinuteListener {

    public final WiFiOperationReminderActivity activity;

    public ReminderCallback(WiFiOperationReminderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHourSelected(int hour) {
        WiFiOperationReminderActivity.setHour(activity, hour);
    }

    @Override
    public void onMinuteSelected(int minute) {
        WiFiOperationReminderActivity.setMinute(activity, minute);
    }
}
