/*
 * Builds a dialog in code from a DatePicker above a 24-hour TimePicker, both preset from one
 * Calendar. Pressing OK reads both widgets into a fresh Calendar and passes the resulting Date to
 * the listener; cancel just closes. Nothing is kept between show calls, so each call makes new
 * widgets.
 */
package app.module.reminder.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Date;

/**
 * A dialog to pick a day and a time of day; the chosen moment goes to the listener.
 */
public class DateTimePicker {

    public interface OnDateSelectListener {
        void onDateSelected(Date date);
    }

    public final Context context;
    public final OnDateSelectListener listener;

    public DateTimePicker(Context context, OnDateSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Shows the dialog set to the given time (now when it is 0 or less).
     */
    public void show(long initialTime) {
        final Calendar calendar = Calendar.getInstance();
        if (initialTime > 0) {
            calendar.setTimeInMillis(initialTime);
        }
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        final DatePicker datePicker = new DatePicker(context);
        // Calendar months count from 0, as DatePicker's do, so MONTH passes through unchanged; no
        // change listener is needed because the values are read on OK.
        datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), null);
        final TimePicker timePicker = new TimePicker(context);
        // 24-hour mode matches HOUR_OF_DAY, which runs from 0 to 23.
        timePicker.setIs24HourView(true);
        timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
        layout.addView(datePicker);
        layout.addView(timePicker);
        new AlertDialog.Builder(context)
                .setView(layout)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // A new Calendar is filled entirely from the widgets, with seconds and
                    // milliseconds zeroed, so picking 08:30 gives exactly 08:30:00.000 in the
                    // default time zone.
                    Calendar chosen = Calendar.getInstance();
                    chosen.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                            timePicker.getCurrentHour(), timePicker.getCurrentMinute(), 0);
                    chosen.set(Calendar.MILLISECOND, 0);
                    // A null listener is allowed; OK then only closes the dialog.
                    if (listener != null) {
                        listener.onDateSelected(chosen.getTime());
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
