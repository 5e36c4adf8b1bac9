/*
 * Group matcher that copies std's showActivity value onto group and reports a match for any
 * non-null group. A null group gives false and is left unchanged. std must be non-null whenever
 * group is.
 */
package app.group.listener2;

import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.branch.GroupManager;

public class ShowActivityMerger implements GroupManager.GroupMatcher {
    public final GroupProfileFragment2.GroupInfoLoaderCallbacks delegate;

    public ShowActivityMerger(GroupProfileFragment2.GroupInfoLoaderCallbacks delegate) {
        this.delegate = delegate;
    }

    @Override
    public boolean matches(Group group, Group std) {
        if (group != null) {
            group.setShowActivity(std.getShowActivity());
            return true;
        }
        return false;
    }
}
