/*
 * Dialog button handler that dismisses the success screen of the activity that owns the dialog.
 */
package app.group.listener2;

import android.content.DialogInterface;

import com.elnoren.mobile.group.ui.CreateGroupSuccessActivity;

public class CreateGroupSuccessDialogListener implements DialogInterface.OnClickListener {
    public final CreateGroupSuccessActivity.SuccessDialog owner;

    public CreateGroupSuccessDialogListener(CreateGroupSuccessActivity.SuccessDialog host) {
        this.owner = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The which argument is ignored, so any button of this dialog closes the screen.
        CreateGroupSuccessActivity.dismissSuccess(owner.activity);
    }
}
