/*
 * Closes the dialog whose button was pressed and leaves the reminder list as it is. Only the
 * dialog itself is acted on.
 */
package app.reminder.listener;

import android.content.DialogInterface;

import com.elnoren.reminder.activity.RemindBoxActivity;

public class RemindBoxDismissListener implements DialogInterface.OnClickListener {

    public final RemindBoxActivity activity;

    public RemindBoxDismissListener(RemindBoxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
