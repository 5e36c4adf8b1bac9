/*
 * Dialog button handler for CreateTopicActivity that writes a preference flag and closes the
 * dialog.
 */
package app.group.listener2;

import android.content.DialogInterface;

import app.attachment.media.PreferenceUtils;

import com.elnoren.mobile.group.ui.CreateTopicActivity;

public class CreateTopicRemindDialogListener implements DialogInterface.OnClickListener {

    public final CreateTopicActivity activity;

    public CreateTopicRemindDialogListener(CreateTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Stores 1 under the "createTopicRemind" key, then dismisses the dialog, whichever button
        // was pressed.
        PreferenceUtils.setIntValue(activity, "createTopicRemind", 1);
        dialog.dismiss();
    }
}
