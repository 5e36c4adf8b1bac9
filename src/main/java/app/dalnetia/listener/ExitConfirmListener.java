/*
 * A dialog button handler that runs the details activity's confirm action and then dismisses the
 * dialog.
 */
package app.dalnetia.listener;

import android.content.DialogInterface;

import com.elnoren.mobile.dalnetia.ui.CloudDetailsActivity;

public class ExitConfirmListener implements DialogInterface.OnClickListener {
    public final CloudDetailsActivity activity;

    public ExitConfirmListener(CloudDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The action runs before dismiss, so it executes while the dialog is still showing.
        CloudDetailsActivity.onConfirmClicked(activity);
        dialog.dismiss();
    }
}
