/*
 * Dialog button handler that first hands the confirmation to CloudDetailsActivity.onDialogConfirm
 * and then dismisses the dialog, so the activity's work runs before the dialog closes.
 */
package app.dalnetia.listener;

import android.content.DialogInterface;

import com.elnoren.mobile.dalnetia.ui.CloudDetailsActivity;

public class CloudDetailsConfirmListener implements DialogInterface.OnClickListener {
    public final CloudDetailsActivity activity;

    public CloudDetailsConfirmListener(CloudDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        CloudDetailsActivity.onDialogConfirm(activity);
        dialogInterface.dismiss();
    }
}
