/*
 * Holds the session's list of groups without push notifications, under the class lock. The mute
 * and unmute methods also update the stored notification settings, which keep muted groups and
 * muted users separately. Group methods change both the memory list and storage; the chat methods
 * change storage only.
 */
package chat.text;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import chat.info.ChatNotificationSettings;

/**
 * The groups whose messages bring no push notification, kept in memory for the session (filled
 * at login from the stored settings and the server), plus muting of single chats and groups,
 * which is also stored in the notification settings.
 */
public class PushGroupStore {

    public static final List<String> groups = new ArrayList<>();

    /** A copy of the no-push groups. */
    public static synchronized List<String> getGroups() {
        // Callers get a copy, so they can iterate it while other threads change the list.
        return new ArrayList<>(groups);
    }

    /** Replaces the no-push groups. */
    public static synchronized void saveGroups(List<String> groupIds) {
        // Clearing comes first, so a null argument leaves the list empty rather than unchanged.
        groups.clear();
        if (groupIds != null) {
            addGroups(groupIds);
        }
    }

    public static synchronized void addGroups(List<String> groupIds) {
        for (String groupId : groupIds) {
            addGroup(groupId);
        }
    }

    public static synchronized void addGroup(String groupId) {
        // Nulls and duplicates are skipped. For example, adding the ids a, b, a keeps the list as
        // a, b.
        if (groupId != null && !groups.contains(groupId)) {
            groups.add(groupId);
        }
    }

    public static synchronized void removeGroup(String groupId) {
        groups.remove(groupId);
    }

    /** Stops notifications of the group and stores it with the muted groups. */
    public static synchronized void muteGroup(Context context, String groupId) {
        addGroup(groupId);
        // The stored list is written back only when the group was missing from it, so muting twice
        // writes once.
        List<String> muted = ChatNotificationSettings.getGroupsOfNotificationDisabledNew(context);
        if (!muted.contains(groupId)) {
            muted.add(groupId);
            ChatNotificationSettings.setGroupsOfNotificationDisabledNew(context, muted);
        }
    }

    public static synchronized void unmuteGroup(Context context, String groupId) {
        removeGroup(groupId);
        List<String> muted = ChatNotificationSettings.getGroupsOfNotificationDisabledNew(context);
        // remove reports whether the id was present. An id that was not stored leads to no write.
        if (muted.remove(groupId)) {
            ChatNotificationSettings.setGroupsOfNotificationDisabledNew(context, muted);
        }
    }

    /** Stops notifications of the one-to-one chat with the user. */
    public static void muteChat(Context context, String userId) {
        // Users are kept in their own stored list, apart from groups. These chat methods are not
        // synchronized.
        List<String> muted = ChatNotificationSettings.getUsersOfNotificationDisabled(context);
        if (!muted.contains(userId)) {
            muted.add(userId);
            ChatNotificationSettings.setUsersOfNotificationDisabled(context, muted);
        }
    }

    public static void unmuteChat(Context context, String userId) {
        List<String> muted = ChatNotificationSettings.getUsersOfNotificationDisabled(context);
        if (muted.remove(userId)) {
            ChatNotificationSettings.setUsersOfNotificationDisabled(context, muted);
        }
    }
}
