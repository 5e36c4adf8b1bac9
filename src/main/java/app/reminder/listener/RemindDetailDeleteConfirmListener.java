/*
 * Deletes the reminder shown on the detail screen when the confirming dialog button is pressed, by
 * calling deleteRemind on the activity. The button index is not looked at.
 */
package app.reminder.listener;

import android.content.DialogInterface;

import com.elnoren.reminder.activity.RemindDetailActivity;

public class RemindDetailDeleteConfirmListener implements DialogInterface.OnClickListener {

    public final RemindDetailActivity activity;

    public RemindDetailDeleteConfirmListener(RemindDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.deleteRemind();
    }

}
