/*
 * Single shared lookup of a group's extra settings. It prefers the app's own group cache and falls
 * back to the chat client's group list, building the settings from that group.
 */
package chat.info;

import app.chat.group.ChatManager;
import app.chat.model.GroupExtInfo;
import app.chat.model.GroupWrapper;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;

/**
 * Looks up the extra settings of a chat group (class group, silence, read receipts), which the
 * group keeps as JSON in its description.
 */
public class ChatManagerHub {

    private static final ChatManagerHub INSTANCE = new ChatManagerHub();

    public static ChatManagerHub getInstance() {
        return INSTANCE;
    }

    /** From the cached group when there is one, else from the chat client's group; null for an unknown group. */
    public GroupExtInfo getGroupInfo(String groupId) {
        GroupWrapper wrapper = ChatManager.getGroupInfo(groupId);
        // A cached wrapper without a group does not count, and the lookup falls through to the
        // chat client.
        if (wrapper != null && wrapper.getGroup() != null) {
            return wrapper.getGroupExtra();
        }
        // A null id skips the client lookup and returns null.
        EMGroup group = groupId == null ? null : EMClient.getInstance().groupManager().getGroup(groupId);
        if (group == null) {
            return null;
        }
        GroupExtInfo info = new GroupExtInfo();
        // A fresh settings object is built on every fallback call; nothing is stored back in the
        // cache.
        info.loadFromGroup(group);
        return info;
    }
}
