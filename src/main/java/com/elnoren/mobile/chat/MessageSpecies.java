/*
 * Describes one kind of system message as it appears in the conversation list, plus what is needed
 * to open and page its message list. Apart from getters and setters, it only serializes itself.
 * writeToParcel and the Parcel constructor move ten fields in one fixed order, mixing ints, a long
 * and strings.
 */
package com.elnoren.mobile.chat;

import android.os.Parcel;
import android.os.Parcelable;

import chat.info.MessageSpeciesCreator;

/**
 * A kind of system message shown as one row of the conversation list: its type, title, icon,
 * unread count, last update, and the page (with its toolbar type) that lists its messages.
 */
public class MessageSpecies implements Parcelable {

    public static final Parcelable.Creator<MessageSpecies> CREATOR = new MessageSpeciesCreator();

    private int type;
    private String title;
    private String logo;
    /**
     * Kept separately from allCount; both are plain ints, and this class enforces no relation
     * between them.
     */
    private int noRead;
    /**
     * A long, parceled with writeLong; this class does not fix its unit.
     */
    private long updateTime;
    /**
     * An int code; this class gives its values no meaning and only stores and parcels it.
     */
    private int toolbarType;
    private String messageListUrl;
    private String id;
    private String extend_param;
    private int allCount;

    public MessageSpecies() {
    }

    /**
     * Reads in writeToParcel's order: type, title, logo, unread count, update time, toolbar type,
     * list url, id, extend_param, allCount. Since ints, a long and strings alternate, reordering
     * either side misreads every later field.
     */
    public MessageSpecies(Parcel in) {
        type = in.readInt();
        title = in.readString();
        logo = in.readString();
        noRead = in.readInt();
        updateTime = in.readLong();
        toolbarType = in.readInt();
        messageListUrl = in.readString();
        id = in.readString();
        extend_param = in.readString();
        allCount = in.readInt();
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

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

    public int getToolbarType() {
        return toolbarType;
    }

    public void setToolbarType(int toolbarType) {
        this.toolbarType = toolbarType;
    }

    public String getMessageListUrl() {
        return messageListUrl;
    }

    public void setMessageListUrl(String messageListUrl) {
        this.messageListUrl = messageListUrl;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /** The extra parameter the server wants back when the messages of this kind are paged. */
    public String getExtend_param() {
        return extend_param;
    }

    public void setExtend_param(String extend_param) {
        this.extend_param = extend_param;
    }

    public int getAllCount() {
        return allCount;
    }

    public void setAllCount(int allCount) {
        this.allCount = allCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(title);
        dest.writeString(logo);
        dest.writeInt(noRead);
        dest.writeLong(updateTime);
        dest.writeInt(toolbarType);
        dest.writeString(messageListUrl);
        dest.writeString(id);
        dest.writeString(extend_param);
        // Written last, so any field added after it must be read last on the read side too.
        dest.writeInt(allCount);
    }
}
