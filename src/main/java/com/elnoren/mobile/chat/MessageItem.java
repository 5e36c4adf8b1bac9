/*
 * Holds one system message for display and transport: it is Parcelable for intents and
 * Serializable for Java serialization. The Parcel constructor and writeToParcel move the eight
 * fields in one fixed order: three strings, a long, two ints, then two strings.
 */
package com.elnoren.mobile.chat;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

import chat.info.MessageItemCreator;

/**
 * One system message: its title, subtitle, logo, time, whether it was read (1), where it leads (type 1 or 2 open desUrl) and the address that deletes it.
 */
public class MessageItem implements Parcelable, Serializable {

    /**
     * Pinned, so serialized items still read back as long as the field set stays the same.
     */
    private static final long serialVersionUID = 1L;

    public static final Parcelable.Creator<MessageItem> CREATOR = new MessageItemCreator();

    private String title;
    private String subtitleStr;
    private String logo;
    /**
     * A long, parceled with writeLong and readLong; this class does not fix its unit.
     */
    private long time;
    /**
     * Kept as an int, not a boolean; this class does not limit it to 0 or 1.
     */
    private int isRead;
    /**
     * Stored and parceled as given; this class does not check its value against desUrl.
     */
    private int desType;
    private String desUrl;
    private String deleteUrl;

    public MessageItem() {
    }

    /**
     * Mirrors writeToParcel field for field. Because time sits between strings and ints, changing
     * its type on one side would misread everything after it.
     */
    public MessageItem(Parcel in) {
        title = in.readString();
        subtitleStr = in.readString();
        logo = in.readString();
        time = in.readLong();
        isRead = in.readInt();
        desType = in.readInt();
        desUrl = in.readString();
        deleteUrl = in.readString();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitleStr() {
        return subtitleStr;
    }

    public void setSubtitleStr(String subtitleStr) {
        this.subtitleStr = subtitleStr;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public int getDesType() {
        return desType;
    }

    public void setDesType(int desType) {
        this.desType = desType;
    }

    public String getDesUrl() {
        return desUrl;
    }

    public void setDesUrl(String desUrl) {
        this.desUrl = desUrl;
    }

    public String getDeleteUrl() {
        return deleteUrl;
    }

    public void setDeleteUrl(String deleteUrl) {
        this.deleteUrl = deleteUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(subtitleStr);
        dest.writeString(logo);
        dest.writeLong(time);
        dest.writeInt(isRead);
        dest.writeInt(desType);
        dest.writeString(desUrl);
        dest.writeString(deleteUrl);
    }
}
