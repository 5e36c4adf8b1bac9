/*
 * GroupManager hands matches a group from its lists together with the edited source group. A
 * non-null group has its logo image overwritten from the source and the call returns true; a null
 * group returns false and is left alone, and the stored owner is never read here.
 */
package app.group.listener2;

import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.branch.GroupManager;

/**
 * Copies the new logo of an edited group into the group kept in the local group lists.
 */
public class LogoUpdateCallback implements GroupManager.GroupMatcher {

    public final GroupEditFragment.GroupEditLoaderCallbacks owner;

    public LogoUpdateCallback(GroupEditFragment.GroupEditLoaderCallbacks owner) {
        this.owner = owner;
    }

    @Override
    public boolean matches(Group group, Group source) {
        if (group == null) {
            return false;
        }
        group.setLogo_img(source.getLogo_img());
        return true;
    }
}
