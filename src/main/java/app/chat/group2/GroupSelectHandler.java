/*
 * Receives loaded groups, moves them into a new list, empties the caller's list and hands the new
 * list to ChatRoomFragment.handleSelected for the host fragment.
 */
package app.chat.group2;

import com.elnoren.mobile.group.Group;

import app.group.listener.GroupSelectorLauncher;

import java.util.ArrayList;
import java.util.List;

public class GroupSelectHandler implements GroupSelectorLauncher.OnGroupsLoadedListener {
    public final ChatRoomFragment host;

    public GroupSelectHandler(ChatRoomFragment host) {
        this.host = host;
    }

    @Override
    public void onGroupsLoaded(List<Group> groups) {
        ArrayList resources = new ArrayList<>();
        resources.addAll(groups);
        // The copy is made before the clear, so emptying the given list does not empty what is
        // passed on.
        groups.clear();
        ChatRoomFragment.handleSelected(host, resources);
    }
}
