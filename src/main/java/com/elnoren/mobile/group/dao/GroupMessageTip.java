/*
 * A plain record tying a user id and a group id to a long timestamp. It holds no logic, so any
 * comparison of lastUpdateTime with message times happens in the code that reads it.
 */
package com.elnoren.mobile.group.dao;

/**
 * When a user last saw the messages of a group.
 */
public class GroupMessageTip {
    private String userId;
    private String groupId;
    private long lastUpdateTime;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }
}
