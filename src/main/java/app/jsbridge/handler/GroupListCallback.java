/*
 * Forwards each loaded group list to the resource picker's helper through updateGroups, with the
 * picker as the second argument.
 */
package app.jsbridge.handler;

import com.elnoren.mobile.group.Group;

import java.util.List;

import app.group.listener.GroupSelectorLauncher;

public class GroupListCallback implements GroupSelectorLauncher.OnGroupsLoadedListener {

    public final ResourcePicker owner;

    public GroupListCallback(ResourcePicker owner) {
        this.owner = owner;
    }

    @Override
    public void onGroupsLoaded(List<Group> groups) {
        ResourcePicker.getHelper(owner).updateGroups(groups, owner);
    }
}
