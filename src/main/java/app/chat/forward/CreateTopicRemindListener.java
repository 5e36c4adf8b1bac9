/*
 * Dialog button handler that stores 1 under the createTopicRemind preference and then dismisses
 * the dialog. The which argument is ignored, so every button has the same effect.
 */
package app.chat.forward;

import android.content.DialogInterface;

import com.elnoren.mobile.forward.ForwardToGroupEditorActivity;

import app.attachment.media.PreferenceUtils;

public class CreateTopicRemindListener implements DialogInterface.OnClickListener {

    public final ForwardToGroupEditorActivity activity;

    public CreateTopicRemindListener(ForwardToGroupEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PreferenceUtils.putInt(activity, "createTopicRemind", 1);
        dialog.dismiss();
    }
}
