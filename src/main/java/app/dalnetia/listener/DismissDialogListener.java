/*
 * Dialog button handler that closes the dialog it belongs to, with no further action on the batch
 * edit activity.
 */
package app.dalnetia.listener;

import android.content.DialogInterface;

import com.elnoren.mobile.dalnetia.ui.CloudBatchEditActivity;

public class DismissDialogListener implements DialogInterface.OnClickListener {

    public final CloudBatchEditActivity activity;

    public DismissDialogListener(CloudBatchEditActivity cloudBatchEditActivity) {
        activity = cloudBatchEditActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
