/*
 * Records the group ids whose members were fetched, in a synchronized in-memory set that is empty
 * again after each app start.
 */
package app.common.module.chat.text;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Remembers, for this run of the app, which groups have had their member lists fetched from the
 * chat server, so the pages are not fetched again unless asked to.
 */
public class GroupMemberCache {

    private static final GroupMemberCache INSTANCE = new GroupMemberCache();

    private final Set<String> fetched = Collections.synchronizedSet(new HashSet<String>());

    public static GroupMemberCache getInstance() {
        return INSTANCE;
    }

    public boolean isFetched(String groupId) {
        return fetched.contains(groupId);
    }

    public void markFetched(String groupId) {
        // Marking the same id twice keeps one entry; isFetched then answers true until the app
        // process ends.
        fetched.add(groupId);
    }
}
