/*
 * Holds a group id, a user id, a folder id, a last update time and a flag for cancelling the
 * unread reminder, and parcels them. The boolean is packed into one byte. The write order
 * (groupId, folderId, uid) differs from the declaration order, and the Parcel constructor follows
 * the write order.
 */
package com.elnoren.mobile.group;

import android.os.Parcel;
import android.os.Parcelable;

import app.base.group.reply.TopicFolderUnreadMessageCreator;

public class TopicFolderUnreadMessage implements Parcelable {

    public String groupId;
    public String uid;
    public String folderId;
    public long lastUpdateTime;
    public boolean isCancelUnreadMsgRemind;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getFolderId() {
        return folderId;
    }

    public void setFolderId(String folderId) {
        this.folderId = folderId;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public boolean isCancelUnreadMsgRemind() {
        return isCancelUnreadMsgRemind;
    }

    public void setCancelUnreadMsgRemind(boolean cancelUnreadMsgRemind) {
        isCancelUnreadMsgRemind = cancelUnreadMsgRemind;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.groupId);
        // folderId is written before uid even though uid is declared first. The constructor reads
        // them in this same order.
        dest.writeString(this.folderId);
        dest.writeString(this.uid);
        dest.writeLong(this.lastUpdateTime);
        // The flag is stored as byte 1 for true and 0 for false.
        dest.writeByte((byte) (this.isCancelUnreadMsgRemind ? 1 : 0));
    }

    public TopicFolderUnreadMessage() {
    }

    public TopicFolderUnreadMessage(Parcel in) {
        this.groupId = in.readString();
        this.folderId = in.readString();
        this.uid = in.readString();
        this.lastUpdateTime = in.readLong();
        // Any non-zero byte reads back as true, which matches the 1 or 0 written in writeToParcel.
        this.isCancelUnreadMsgRemind = in.readByte() != 0;
    }

    public static final Parcelable.Creator<TopicFolderUnreadMessage> CREATOR
            = new TopicFolderUnreadMessageCreator();
}
