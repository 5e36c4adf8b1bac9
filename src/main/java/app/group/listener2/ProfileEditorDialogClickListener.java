/*
 * Dialog button handler that calls GroupProfileEditorActivity.onDialogConfirmed for whichever
 * button it is attached to, because the which argument is never checked.
 */
package app.group.listener2;

import android.content.DialogInterface;

import com.elnoren.mobile.group.ui.GroupProfileEditorActivity;

public class ProfileEditorDialogClickListener implements DialogInterface.OnClickListener {
    public final GroupProfileEditorActivity activity;

    public ProfileEditorDialogClickListener(GroupProfileEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        GroupProfileEditorActivity.onDialogConfirmed(activity);
    }
}
