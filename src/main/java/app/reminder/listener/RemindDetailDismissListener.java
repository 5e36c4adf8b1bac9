/*
 * Dismisses the dialog whose button was pressed. The detail screen's reminder is left as it is.
 */
package app.reminder.listener;

import android.content.DialogInterface;

import com.elnoren.reminder.activity.RemindDetailActivity;

public class RemindDetailDismissListener implements DialogInterface.OnClickListener {

    public final RemindDetailActivity activity;

    public RemindDetailDismissListener(RemindDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
