/*
 * Dialog button handler that closes the dialog and then finishes the face-to-face group creation
 * screen.
 */
package app.chat.group2;

import android.content.DialogInterface;

import com.elnoren.mobile.chat.ui.FaceToFaceCreateGroupActivity;

public class CreateGroupCancelListener implements DialogInterface.OnClickListener {
    public final FaceToFaceCreateGroupActivity activity;

    public CreateGroupCancelListener(FaceToFaceCreateGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is dismissed first so that it is not left attached to an activity that is
        // finishing.
        dialog.dismiss();
        activity.finish();
    }
}
