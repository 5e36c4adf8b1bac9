/*
 * Dialog button handler that starts the activity's batch action when clicked. The dialog and
 * button index are ignored, so any button wired to it triggers the action.
 */
package app.dalnetia.listener;

import android.content.DialogInterface;

import com.elnoren.mobile.dalnetia.ui.CloudBatchEditActivity;

public class ConfirmDialogListener2 implements DialogInterface.OnClickListener {

    public final CloudBatchEditActivity activity;

    public ConfirmDialogListener2(CloudBatchEditActivity cloudBatchEditActivity) {
        activity = cloudBatchEditActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        CloudBatchEditActivity.executeBatchAction(activity);
    }
}
