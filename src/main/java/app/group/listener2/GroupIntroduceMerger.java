/*
 * Group matcher for GroupProfileFragment. As a side effect, the match test copies item's
 * introduction onto cursor, and it reports a match for any non-null cursor.
 */
package app.group.listener2;

import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.branch.GroupManager;

public class GroupIntroduceMerger implements GroupManager.GroupMatcher {

    public final GroupProfileFragment fragment;

    public GroupIntroduceMerger(GroupProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean matches(Group cursor, Group item) {
        if (cursor == null) {
            return false;
        }
        // item is dereferenced without a check, so it must be non-null whenever cursor is.
        cursor.setIntroduce(item.getIntroduce());
        return true;
    }
}
