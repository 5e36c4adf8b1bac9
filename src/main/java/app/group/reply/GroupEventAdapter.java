/*
 * Group event callbacks with empty bodies. A subclass overrides only the events it cares about,
 * and any event it does not override is ignored.
 */
package app.group.reply;

import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.NotifyFrom;

import java.util.List;

public class GroupEventAdapter {

    public void onGroupsLoaded(List<Group> allGroupCreated) {
    }

    public void onGroupChanged(Group group) {
    }

    public void onGroupRemoved(Group group) {
    }

    public void onGroupNotified(Group group, NotifyFrom from) {
    }

    public void onGroupStateChanged(Group group, boolean top) {
    }

    public void onGroupsUpdated() {
    }
}
