/*
 * Cancel button for the reminder dialog: it only dismisses the dialog and leaves any follow-up to
 * the dialog's dismiss handling.
 */
package app.wifi.remind;

import android.content.DialogInterface;

import com.elnoren.mobile.wifi.ReminderDialogActivity;

public class ReminderDialogCancelListener implements DialogInterface.OnClickListener {
    public final ReminderDialogActivity activity;

    public ReminderDialogCancelListener(ReminderDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
