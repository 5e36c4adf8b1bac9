/*
 * Dialog button handler that closes the dialog and then reloads GroupListFragment2's list view,
 * whatever button index it receives.
 */
package app.group.listener;

import android.content.DialogInterface;

public class GroupDialogCancelListener implements DialogInterface.OnClickListener {
    public final GroupListFragment2 manager;

    public GroupDialogCancelListener(GroupListFragment2 manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        GroupListFragment2.getListView(manager).reload();
    }
}
