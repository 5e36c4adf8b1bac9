/*
 * Runs when the reminder dialog closes by any path: the activity's dismissal handler runs first,
 * and then the hosting activity is finished.
 */
package app.wifi.remind;

import android.content.DialogInterface;

import com.elnoren.mobile.wifi.ReminderDialogActivity;

public class ReminderDialogDismissListener implements DialogInterface.OnDismissListener {
    public final ReminderDialogActivity activity;

    public ReminderDialogDismissListener(ReminderDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        ReminderDialogActivity.onDismissed(activity);
        activity.finish();
    }
}
