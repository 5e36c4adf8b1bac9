/*
 * Dialog button handler for topic creation that dismisses the given dialog and then tells the
 * activity to finish the create flow.
 */
package app.group.listener2;

import android.content.DialogInterface;

import app.common.dialog.CustomDialog;

import com.elnoren.mobile.group.ui.CreateTopicActivity;

public class CreateTopicCancelListener implements DialogInterface.OnClickListener {
    public final CreateTopicActivity activity;
    public final CustomDialog dialog;

    public CreateTopicCancelListener(CreateTopicActivity activity, CustomDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialog.dismiss();
        CreateTopicActivity.finishCreate(activity);
    }
}
