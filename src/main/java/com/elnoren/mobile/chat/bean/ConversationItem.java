/*
 * Records which folder a conversation is filed in, with its item type, times, status and an
 * isDelConversation flag. It is parcelled with the same fixed field order in both directions. The
 * static getTypeFromConversionType maps a conversation list type onto the item type stored in
 * type.
 */
package com.elnoren.mobile.chat.bean;

import android.os.Parcel;
import android.os.Parcelable;

import app.chat.model.ConversationItemCreator;

/**
 * A conversation filed in a folder: its id, its item type (1001 dialog, 1002 group, 1003 public) and its folder.
 */
public class ConversationItem implements Parcelable {

    public static final Parcelable.Creator<ConversationItem> CREATOR = new ConversationItemCreator();

    private String id;
    private int type;
    private String folderId;
    private long updateTime;
    private long insertTime;
    private int status;
    private int isDelConversation;

    /** The folder item type of a conversation list type: 1 is a dialog, 2 and 11 are groups, the rest public. */
    public static int getTypeFromConversionType(int conversationType) {
        // Worked cases: 1 gives 1001, 2 or 11 give 1002, and any other value, including 0 and
        // negatives, falls through to 1003.
        if (conversationType == 1) {
            return 1001;
        }
        if (conversationType == 2 || conversationType == 11) {
            return 1002;
        }
        return 1003;
    }

    public ConversationItem() {
    }

    /**
     * Reads in the order writeToParcel writes. ConversationFolder reads these items in the middle
     * of its own parcel, so a change here also shifts everything after mlist in the folder.
     */
    public ConversationItem(Parcel in) {
        id = in.readString();
        type = in.readInt();
        folderId = in.readString();
        updateTime = in.readLong();
        insertTime = in.readLong();
        status = in.readInt();
        isDelConversation = in.readInt();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getFolderId() {
        return folderId;
    }

    public void setFolderId(String folderId) {
        this.folderId = folderId;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public long getInsertTime() {
        return insertTime;
    }

    public int getStatus() {
        return status;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setInsertTime(long insertTime) {
        this.insertTime = insertTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getIsDelConversation() {
        return isDelConversation;
    }

    public void setIsDelConversation(int isDelConversation) {
        this.isDelConversation = isDelConversation;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Strings may be null. Parcel writes null strings and readString returns null for them, so
        // an item without a folderId survives a round trip.
        dest.writeString(id);
        dest.writeInt(type);
        dest.writeString(folderId);
        dest.writeLong(updateTime);
        dest.writeLong(insertTime);
        dest.writeInt(status);
        dest.writeInt(isDelConversation);
    }
}
