/*
 * Reacts to a group being removed by having SearchPersonFragment resync that group's status in the
 * owning fragment; it overrides only this one group event.
 */
package app.notice.ui;

import com.elnoren.mobile.group.Group;

import app.group.reply.GroupEventAdapter;

public class GroupSelectListener extends GroupEventAdapter {
    public final SearchPersonFragment owner;

    public GroupSelectListener(SearchPersonFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onGroupRemoved(Group group) {
        SearchPersonFragment.syncGroupStatusOf(owner, group);
    }
}
