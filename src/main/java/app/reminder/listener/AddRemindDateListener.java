/*
 * Validates a date picked for a reminder. A past time shows a tip toast and changes nothing. A
 * future time is formatted into the time text, stored on the activity, and used to colour the time
 * label and text.
 */
package app.reminder.listener;

import android.graphics.Color;

import app.module.reminder.widget.DateTimePicker;
import app.module.reminder.widget.TipToast;
import app.module.reminder.util.ReminderConstants;
import com.elnoren.reminder.R;
import com.elnoren.reminder.activity.AddRemindActivity;

import java.util.Date;

public class AddRemindDateListener implements DateTimePicker.OnDateSelectListener {

    public final AddRemindActivity activity;

    public AddRemindDateListener(AddRemindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSelected(Date date) {
        // Mutates the caller's Date in place, so a pick of 10:30:45 becomes 10:30:00 before it is
        // compared and before it is stored.
        date.setSeconds(0);
        if (date.getTime() < System.currentTimeMillis()) {
            new TipToast(activity, activity.getResources().getString(R.string.remind_time_illegal));
        } else {
            AddRemindActivity.getTimeText(activity).setText(ReminderConstants.DATE_FORMAT.format(date));
            AddRemindActivity.setRemindTime(activity, date.getTime());

            // The stored time has just passed the check against the clock, so this branch normally
            // picks the highlight colour. Black is chosen only if the clock moves past that time
            // in between.
            if (AddRemindActivity.getRemindTime(activity) >= System.currentTimeMillis()) {
                AddRemindActivity.getTimeLabel(activity).setTextColor(Color.parseColor("#0099ff"));
                AddRemindActivity.getTimeText(activity).setTextColor(Color.parseColor("#0099ff"));
            } else {
                AddRemindActivity.getTimeLabel(activity).setTextColor(Color.parseColor("#000000"));
                AddRemindActivity.getTimeText(activity).setTextColor(Color.parseColor("#000000"));
            }
        }
    }

}
