/*
 * Adds two per-kind counters to the item list that the TList superclass holds. The accessors only
 * store and return values, so both counters stay 0 until something sets them.
 */
package com.elnoren.mobile.chat;

import com.fanzhou.to.TList;

/**
 * A page of system messages as the message list loader reads it.
 */
public class MessageTList extends TList<MessageItem> {

    /** Unread messages of this kind. */
    private int noRead;
    /** Time of the newest message of this kind. */
    private long updateTime;

    public int getNoRead() {
        return noRead;
    }

    public void setNoRead(int noRead) {
        this.noRead = noRead;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
