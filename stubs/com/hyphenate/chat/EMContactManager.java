// Stand-in for the Hyphenate (Easemob) chat SDK 3.x: EMContactManager (SDK not served by any registry).
package com.hyphenate.chat;

import com.hyphenate.EMError;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.List;

/** Contacts and the black list. Changing the black list needs the chat server: it throws here. */
public class EMContactManager {

    private final List<String> blackList = new ArrayList<>();

    EMContactManager() {
    }

    public void addUserToBlackList(String username, boolean both) throws HyphenateException {
        throw new HyphenateException(EMError.SERVER_NOT_REACHABLE, "chat server not reachable");
    }

    public void removeUserFromBlackList(String username) throws HyphenateException {
        throw new HyphenateException(EMError.SERVER_NOT_REACHABLE, "chat server not reachable");
    }

    public synchronized List<String> getBlackListUsernames() {
        // Always empty here because nothing fills blackList; the SDK returns the stored black
        // list.
        return new ArrayList<>(blackList);
    }
}
