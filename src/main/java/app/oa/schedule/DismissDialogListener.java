/*
 * Dialog button handler that closes the dialog it was clicked on, whichever button was pressed,
 * and keeps a reference to the alert activity that created it.
 */
package app.oa.schedule;

import android.content.DialogInterface;

import com.elnoren.mobile.mobileoa.schedule.ScheduleRemindAlertActivity;

public class DismissDialogListener implements DialogInterface.OnClickListener {

    public final ScheduleRemindAlertActivity activity;

    public DismissDialogListener(ScheduleRemindAlertActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
