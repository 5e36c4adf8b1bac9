/*
 * A callback for the group selector that forwards the loaded group list, unchanged, to the owning
 * handler's sendSelectedGroups.
 */
package app.jsbridge.handler;

import app.group.listener.GroupSelectorLauncher;

import com.elnoren.mobile.group.Group;

import java.util.List;

public class GroupListListener implements GroupSelectorLauncher.OnGroupsLoadedListener {
    public final SelectGroupHandler owner;

    public GroupListListener(SelectGroupHandler selectGroupHandler) {
        this.owner = selectGroupHandler;
    }

    @Override
    public void onGroupsLoaded(List<Group> list) {
        this.owner.sendSelectedGroups(list);
    }
}
