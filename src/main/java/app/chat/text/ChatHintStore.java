/*
 * Keeps closed-tip chat ids in memory only; callers add ids and test them.
 */
package app.chat.text;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The chats whose live tip the user closed; kept while the process lives, so the tip stays away
 * in those chats until the app starts again.
 */
public class ChatHintStore {
    /**
     * The synchronized wrapper locks each single call; iterating over the set still needs a lock
     * on it.
     */
    public static final Set<String> dismissedIds = Collections.synchronizedSet(new HashSet<String>());
}
