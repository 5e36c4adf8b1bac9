// Stand-in for the Hyphenate (Easemob) chat SDK 3.x: EMGroupManager (SDK not served by any registry).
package com.hyphenate.chat;

import com.hyphenate.EMError;
import com.hyphenate.EMGroupChangeListener;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The groups known locally (in memory). Every call that needs the chat server throws
 * HyphenateException: the server is not reachable here.
 */
public class EMGroupManager {

    /**
     * Nothing fills this map in the stub, so getGroup gives null and getAllGroups gives an empty
     * list. The SDK keeps the joined groups loaded from its database and server.
     */
    private final Map<String, EMGroup> groups = new LinkedHashMap<>();
    /**
     * Stored here but never notified; the SDK calls these listeners on group events.
     */
    private final List<EMGroupChangeListener> listeners = new CopyOnWriteArrayList<>();

    EMGroupManager() {
    }

    public synchronized EMGroup getGroup(String groupId) {
        return groups.get(groupId);
    }

    public synchronized List<EMGroup> getAllGroups() {
        return new ArrayList<>(groups.values());
    }

    public void loadAllGroups() {
        // the groups live in memory; there is nothing stored to load
    }

    public List<EMGroup> getJoinedGroupsFromServer() throws HyphenateException {
        throw unreachable();
    }

    public EMGroup getGroupFromServer(String groupId) throws HyphenateException {
        throw unreachable();
    }

    public EMGroup getGroupFromServer(String groupId, boolean fetchMembers) throws HyphenateException {
        throw unreachable();
    }

    public EMCursorResult<String> fetchGroupMembers(String groupId, String cursor, int pageSize) throws HyphenateException {
        throw unreachable();
    }

    public void joinGroup(String groupId) throws HyphenateException {
        throw unreachable();
    }

    public void leaveGroup(String groupId) throws HyphenateException {
        throw unreachable();
    }

    public void destroyGroup(String groupId) throws HyphenateException {
        throw unreachable();
    }

    public EMGroup changeOwner(String groupId, String newOwner) throws HyphenateException {
        throw unreachable();
    }

    public void removeUserFromGroup(String groupId, String username) throws HyphenateException {
        throw unreachable();
    }

    public void addUsersToGroup(String groupId, String[] newMembers) throws HyphenateException {
        throw unreachable();
    }

    public void changeGroupName(String groupId, String changedGroupName) throws HyphenateException {
        throw unreachable();
    }

    public void changeGroupDescription(String groupId, String description) throws HyphenateException {
        throw unreachable();
    }

    public void addGroupChangeListener(EMGroupChangeListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeGroupChangeListener(EMGroupChangeListener listener) {
        listeners.remove(listener);
    }

    private static HyphenateException unreachable() {
        return new HyphenateException(EMError.SERVER_NOT_REACHABLE, "chat server not reachable");
    }
}
