/*
 * Confirm button for the reminder dialog: the dialog is dismissed first, and then the activity's
 * confirm handler runs.
 */
package app.wifi.remind;

import android.content.DialogInterface;

import com.elnoren.mobile.wifi.ReminderDialogActivity;

public class ReminderDialogConfirmListener implements DialogInterface.OnClickListener {
    public final ReminderDialogActivity activity;

    public ReminderDialogConfirmListener(ReminderDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        ReminderDialogActivity.onConfirm(activity);
    }
}
