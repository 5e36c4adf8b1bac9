/*
 * Group event adapter that answers a group-removed event by passing the removed group to
 * GroupSelectHost.selectGroup on its host.
 */
package app.group.listener2;

import com.elnoren.mobile.group.Group;

import app.group.reply.GroupEventAdapter;

public class GroupSelectBridge extends GroupEventAdapter {
    public final GroupSelectHost adapterOwner;

    public GroupSelectBridge(GroupSelectHost adapter) {
        adapterOwner = adapter;
    }

    @Override
    public void onGroupRemoved(Group group) {
        GroupSelectHost.selectGroup(adapterOwner, group);
    }
}
