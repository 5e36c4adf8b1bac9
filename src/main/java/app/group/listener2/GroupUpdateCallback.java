/*
 * Group matcher that copies the remote group's show-activity flag onto the local group and accepts
 * the match whenever a local copy exists.
 */
package app.group.listener2;

import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.branch.GroupManager;

public class GroupUpdateCallback implements GroupManager.GroupMatcher {

    public final GroupProfileFragment.GroupInfoCallbacks owner;

    public GroupUpdateCallback(GroupProfileFragment.GroupInfoCallbacks owner) {
        this.owner = owner;
    }

    @Override public boolean matches(Group local, Group remote) {
        if (local != null) {
            local.setShowActivity(remote.getShowActivity());
            return true;
        }
        // A null local group means no match, and remote is not read.
        return false;
    }
}
