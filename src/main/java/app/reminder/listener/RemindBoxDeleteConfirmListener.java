/*
 * Deletes the reminder at a position fixed when the listener was built, once the dialog button is
 * pressed. Which button triggered the call is not checked.
 */
package app.reminder.listener;

import android.content.DialogInterface;

import com.elnoren.reminder.activity.RemindBoxActivity;

public class RemindBoxDeleteConfirmListener implements DialogInterface.OnClickListener {

    public final RemindBoxActivity activity;
    public final int position;

    public RemindBoxDeleteConfirmListener(RemindBoxActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.deleteRemind(position);
    }

}
