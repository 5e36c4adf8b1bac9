/*
 * Dialog button handler that reloads GroupListFragment2's list view, then asks the fragment to
 * load info for the stored group. The button index is ignored.
 */
package app.group.listener;

import android.content.DialogInterface;

import com.elnoren.mobile.group.Group;

public class GroupJoinDialogListener implements DialogInterface.OnClickListener {
    public final GroupListFragment2 manager;
    public final Group group;

    public GroupJoinDialogListener(GroupListFragment2 manager, Group group) {
        this.manager = manager;
        this.group = group;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        GroupListFragment2.getListView(manager).reload();
        GroupListFragment2.invokeLoadGroupInfo(manager, group);
    }
}
