/*
 * Group matcher that copies newGroup's name onto group and reports a match when group is non-null.
 * A null group returns false and changes nothing.
 */
package app.group.listener2;

import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.branch.GroupManager;
import com.elnoren.mobile.group.ui.GroupProfileEditorActivity;

public class GroupNameUpdateListener implements GroupManager.GroupMatcher {
    public final GroupProfileEditorActivity activity;

    public GroupNameUpdateListener(GroupProfileEditorActivity profileEditorActivity) {
        this.activity = profileEditorActivity;
    }

    @Override
    public boolean matches(Group group, Group newGroup) {
        // newGroup is read without a check, so it must be non-null whenever group is.
        if (group != null) {
            group.setName(newGroup.getName());
            return true;
        }
        return false;
    }

}
