/*
 * Dialog button handler that dismisses the clicked dialog first and then reloads
 * GroupListFragment2's list view.
 */
package app.group.listener;

import android.content.DialogInterface;

public class GroupDialogPositiveListener implements DialogInterface.OnClickListener {
    public final GroupListFragment2 manager;

    public GroupDialogPositiveListener(GroupListFragment2 manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        GroupListFragment2.getListView(manager).reload();
    }
}
