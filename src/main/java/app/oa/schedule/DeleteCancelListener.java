/*
 * The cancel button of the delete question only dismisses the dialog, leaving the schedule list as
 * it is.
 */
package app.oa.schedule;

import android.content.DialogInterface;

/**
 * The cancel button of the delete question: the schedule stays, the dialog closes.
 */
public class DeleteCancelListener implements DialogInterface.OnClickListener {
    public final ScheduleFragment2 fragment;

    public DeleteCancelListener(ScheduleFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The list and database are left untouched.
        dialog.dismiss();
    }
}
