/*
 * Immutable pair of a group id and its new silent flag, both fixed in the constructor and readable
 * through the fields or the getters.
 */
package app.chat.event;

/**
 * Posted when a group's "all members silent" switch changes: the group and whether it is now
 * silent.
 */
public class GroupSilentChangedEvent {

    public final String groupId;
    public final boolean silent;

    public GroupSilentChangedEvent(String groupId, boolean silent) {
        this.groupId = groupId;
        this.silent = silent;
    }

    public String getGroupId() {
        return groupId;
    }

    public boolean isSilent() {
        return silent;
    }
}
