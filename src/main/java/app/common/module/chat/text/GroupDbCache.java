/*
 * In-memory map from group id to a saved copy of that group, shared through one instance and open
 * to concurrent use.
 */
package app.common.module.chat.text;

import com.hyphenate.chat.EMGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * Keeps the last saved copy of each chat group (name, owner, members), so a group can be shown
 * before the chat client has loaded it again.
 */
public class GroupDbCache {

    private static final GroupDbCache INSTANCE = new GroupDbCache();

    private final ConcurrentMap<String, EMGroup> groups = new ConcurrentHashMap<>();

    public static GroupDbCache getInstance() {
        return INSTANCE;
    }

    public void saveGroup(EMGroup group) {
        if (group == null || group.getGroupId() == null) {
            return;
        }
        // Stores a new group object rather than the given one, with its own member list, so later
        // changes to the live group's members leave the saved copy unchanged. A later save of the
        // same id replaces it.
        EMGroup copy = new EMGroup(group.getGroupId());
        copy.setGroupName(group.getGroupName());
        copy.setDescription(group.getDescription());
        copy.setOwner(group.getOwner());
        copy.setMembers(new ArrayList<>(group.getMembers()));
        copy.setExtension(group.getExtension());
        groups.put(group.getGroupId(), copy);
    }

    public EMGroup getGroup(String groupId) {
        return groupId == null ? null : groups.get(groupId);
    }

    public List<EMGroup> getGroups() {
        // Returns a new list each time, so callers may change it without touching the map.
        return new ArrayList<>(groups.values());
    }
}
