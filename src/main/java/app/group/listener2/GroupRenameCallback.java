/*
 * Group-matcher callback that copies the new group's name into a matched old group and reports a
 * match. A null old group yields false and nothing changes.
 */
package app.group.listener2;

import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.branch.GroupManager;

public class GroupRenameCallback implements GroupManager.GroupMatcher {

    public final GroupProfileFragment owner;

    public GroupRenameCallback(GroupProfileFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean matches(Group oldGroup, Group newGroup) {
        if (oldGroup != null) {
            oldGroup.setName(newGroup.getName());
            return true;
        } else {
            return false;
        }
    }
}
