/*
 * Handles the confirm button of the delete dialog: it deletes the item at the position captured
 * when the listener was made, then dismisses the dialog.
 */
package app.reminder.list;

import android.content.DialogInterface;

/**
 * Confirming the delete dialog deletes the reminder.
 */
public class DeleteConfirmListener implements DialogInterface.OnClickListener {
    public final ReminderListAdapter adapter;
    public final int position;

    public DeleteConfirmListener(ReminderListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        adapter.deleteItem(position);
        dialog.dismiss();
    }
}
