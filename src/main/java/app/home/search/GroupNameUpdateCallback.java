/*
 * Copies the name of the second group onto the first and returns true, or returns false and
 * changes nothing when the first group is null.
 */
package app.home.search;

import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.branch.GroupManager;
import com.elnoren.mobile.resource.home.NewHomeSearchFragment;

public class GroupNameUpdateCallback implements GroupManager.GroupMatcher {
    public final NewHomeSearchFragment fragment;

    public GroupNameUpdateCallback(NewHomeSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean matches(Group group, Group g) {
        if (group != null) {
            // When the first group is non-null, the second must also be non-null, because its name
            // is read here.
            group.setName(g.getName());
            return true;
        }
        return false;
    }

}
