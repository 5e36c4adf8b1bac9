/*
 * Reacts to group removal by passing the group to the fragment to update its status; other events
 * keep GroupEventAdapter's handling.
 */
package app.notice.ui;

import com.elnoren.mobile.group.Group;

import app.group.reply.GroupEventAdapter;

public class GroupRemovedListener extends GroupEventAdapter {

    private final SelGroupsFragment owner;

    public GroupRemovedListener(SelGroupsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onGroupRemoved(Group group) {
        SelGroupsFragment.updateGroupStatusFor(owner, group);
    }

}
