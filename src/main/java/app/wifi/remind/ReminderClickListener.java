package app.wifi.remind;

import android.view.View;

import app.location.support.DebouncedClickListener;

import com.elnoren.mobile.wifi.WiFiOperationReminderActivity;

/**
 * Opens the remind picker; the debounced base keeps rapid taps from opening it repeatedly.
 */
public class ReminderClickListener extends DebouncedClickListener {
    public final WiFiOperationReminderActivity activity;

    public ReminderClickListener(WiFiOperationReminderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDebouncedClick(View v) {
        WiFiOperationReminderActivity.showRemindPicker(activity);
    }
}
