/*
 * Dialog button handler that passes the group it was built with to GroupListFragment2's
 * invokeLoadDismiss. The button index is ignored.
 */
package app.group.listener;

import android.content.DialogInterface;

import com.elnoren.mobile.group.Group;

public class GroupDeleteConfirmListener implements DialogInterface.OnClickListener {
    public final GroupListFragment2 manager;
    public final Group group;

    public GroupDeleteConfirmListener(GroupListFragment2 manager, Group group) {
        this.manager = manager;
        this.group = group;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        GroupListFragment2.invokeLoadDismiss(manager, group);
    }
}
