/*
 * Dialog button handler that, for any button, runs the editor activity's confirm handling through
 * its static handleDialogConfirm entry point.
 */
package app.group.listener2;

import android.content.DialogInterface;

import com.elnoren.mobile.group.ui.GroupProfileEditorActivity;

public class GroupProfileDialogClickListener implements DialogInterface.OnClickListener {
    public final GroupProfileEditorActivity activity;

    public GroupProfileDialogClickListener(GroupProfileEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        GroupProfileEditorActivity.handleDialogConfirm(activity);
    }
}
