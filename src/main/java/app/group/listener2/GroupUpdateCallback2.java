/*
 * Group matcher that copies the new group's logo image onto an existing group: matches returns
 * true after the copy when group is non-null, and false, with nothing changed, when group is null.
 */
package app.group.listener2;

import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.branch.GroupManager;

public class GroupUpdateCallback2 implements GroupManager.GroupMatcher {

    private final GroupProfileFragment.ActionResultCallbacks owner;

    public GroupUpdateCallback2(GroupProfileFragment.ActionResultCallbacks owner) {
        this.owner = owner;
    }

    @Override
    public boolean matches(Group group, Group newGroup) {
        if (group != null) {
            group.setLogo_img(newGroup.getLogo_img());
            return true;
        }
        return false;
    }
}
