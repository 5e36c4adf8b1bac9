// Stand-in for the Hyphenate (Easemob) chat SDK 3.x: EMPushManager (SDK not served by any registry).
package com.hyphenate.chat;

import com.hyphenate.EMError;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.List;

/** Push settings: the groups whose pushes are off. Server calls throw: the server is not reachable here. */
public class EMPushManager {

    private final List<String> noPushGroups = new ArrayList<>();

    EMPushManager() {
    }

    public Object getPushConfigsFromServer() throws HyphenateException {
        // Like updatePushServiceForGroup, this always throws SERVER_NOT_REACHABLE, whereas the
        // SDK's own methods fetch and change push settings on the chat server.
        throw unreachable();
    }

    /** The groups with pushes turned off, as last fetched (none here). */
    public synchronized List<String> getNoPushGroups() {
        return new ArrayList<>(noPushGroups);
    }

    public void updatePushServiceForGroup(List<String> groupIds, boolean noPush) throws HyphenateException {
        throw unreachable();
    }

    /** Whether the nickname shown in pushes was changed on the server: never here. */
    public boolean updatePushNickname(String nickname) {
        return false;
    }

    private static HyphenateException unreachable() {
        return new HyphenateException(EMError.SERVER_NOT_REACHABLE, "chat server not reachable");
    }
}
