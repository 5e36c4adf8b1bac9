/*
 * Matcher for GroupManager that copies the introduction text from the source group into the given
 * group and reports a match whenever that group is non-null.
 */
package app.group.listener2;

import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.branch.GroupManager;

public class GroupUpdateListener implements GroupManager.GroupMatcher {

    public final GroupProfileFragment2 owner;

    public GroupUpdateListener(GroupProfileFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public boolean matches(Group group, Group source) {
        // A null group yields false and leaves source unread; otherwise the copy happens before
        // true is returned.
        if (group != null) {
            group.setIntroduce(source.getIntroduce());
            return true;
        } else {
            return false;
        }
    }
}
