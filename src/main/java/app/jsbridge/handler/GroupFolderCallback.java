/*
 * Handles a loaded group list by looking only at the first group and checking whether its folder
 * flag equals 1. It keeps the AddToGroupHandler passed to its constructor.
 */
package app.jsbridge.handler;

import app.group.listener.GroupSelectorLauncher;

import com.elnoren.mobile.group.Group;

import java.util.List;

public class GroupFolderCallback implements GroupSelectorLauncher.OnGroupsLoadedListener {
    public final AddToGroupHandler owner;

    public GroupFolderCallback(AddToGroupHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onGroupsLoaded(List<Group> data) {
        // An empty list skips the check, so data must not be null.
        if (!data.isEmpty()) {
            Group group = data.get(0);
            if (group.getIsFolder() == 1) {
                group.getId();
            }
        }
    }
}
