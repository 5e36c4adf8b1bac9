/*
 * Plain mutable holder for one group's id, name and a long last-update time, read and written only
 * through its getters and setters; nothing is checked, so the strings stay null and the time 0
 * until set.
 */
package com.elnoren.mobile.group;

/**
 * A group whose new messages the user has not read yet: the group and the time of its last update.
 */
public class GroupUnreadMessage {

    private String groupId;
    private String groupName;
    private long lastUpdateTime;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }
}
