/*
 * Handles the cancel button of the delete dialog by only dismissing it, so the reminder and the
 * adapter stay as they are.
 */
package app.reminder.list;

import android.content.DialogInterface;

/**
 * Cancelling the delete dialog keeps the reminder.
 */
public class DeleteCancelListener implements DialogInterface.OnClickListener {
    public final ReminderListAdapter adapter;

    public DeleteCancelListener(ReminderListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
