/*
 * Handles a button of a delete confirmation dialog. It asks the fragment to delete the captured
 * mission group at the captured position, then closes the dialog. The value of which is not
 * examined.
 */
package app.misavio.listener;

import android.content.DialogInterface;

import com.elnoren.misavio.common.model.MissionGroup;

public class DeleteConfirmListener implements DialogInterface.OnClickListener {
    public final MissionGroupFragment controller;
    public final MissionGroup group;
    public final int position;

    public DeleteConfirmListener(MissionGroupFragment controller, MissionGroup group, int position) {
        this.controller = controller;
        this.group = group;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MissionGroupFragment.deleteGroup(controller, group , position);
        dialog.dismiss();
    }
}
