// Stand-in for the Hyphenate (Easemob) chat SDK 3.x: EMGroup (SDK not served by any registry).
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

/** A chat group as last known: id, name, owner and members. */
public class EMGroup {

    private final String groupId;
    private String groupName;
    private String description;
    private String owner;
    private final List<String> members = new ArrayList<>();
    private final List<String> adminList = new ArrayList<>();
    private int maxUserCount = 200;
    private boolean isPublic;
    private boolean msgBlocked;
    private boolean memberAllowToInvite;
    private String extension;

    public EMGroup(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName == null ? groupId : groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    /** The members besides the owner. */
    public synchronized List<String> getMembers() {
        return new ArrayList<>(members);
    }

    public synchronized void setMembers(List<String> newMembers) {
        members.clear();
        members.addAll(newMembers);
    }

    /** The owner and the members. */
    public synchronized int getMemberCount() {
        return members.size() + (owner == null ? 0 : 1);
    }

    public List<String> getAdminList() {
        return adminList;
    }

    public int getMaxUserCount() {
        return maxUserCount;
    }

    public void setMaxUserCount(int maxUserCount) {
        this.maxUserCount = maxUserCount;
    }

    public boolean isPublic() {
        return isPublic;
    }

    public void setPublic(boolean isPublic) {
        this.isPublic = isPublic;
    }

    public boolean isMsgBlocked() {
        return msgBlocked;
    }

    public void setMsgBlocked(boolean msgBlocked) {
        this.msgBlocked = msgBlocked;
    }

    public boolean isMemberAllowToInvite() {
        // There is no setter in this stub, so this is always false; the SDK takes it from the
        // group's settings on the server.
        return memberAllowToInvite;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    @Override
    public String toString() {
        return getGroupName();
    }
}
