package app.group.listener;

import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.branch.GroupManager;

/**
 * Copies the name from the result onto the matched group.
 */
public class GroupNameUpdater implements GroupManager.GroupMatcher {

    public final GroupListFragment2 fragment;

    public GroupNameUpdater(GroupListFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean matches(Group g, Group result) {
        // A null group yields false and nothing is changed; result is assumed non-null.
        if (g != null) {
            g.setName(result.getName());
            return true;
        }
        return false;
    }
}
