/*
 * Pairs a reply's topic id with the topic title and carries them across Android Parcels. The long
 * id is written and read first and the title second.
 */
package com.elnoren.mobile.group;

import android.os.Parcel;
import android.os.Parcelable;

import app.group.reply.TopicInfoCreator;

/**
 * The topic a reply belongs to, as the reply lists carry it: its id and title.
 */
public class TopicInfo implements Parcelable {
    /**
     * Both fields are public and also have getters and setters, so code may reach them either way,
     * and both routes touch the same field.
     */
    public long tId;
    public String title;

    public static final Creator<TopicInfo> CREATOR = new TopicInfoCreator();

    public TopicInfo() {
    }

    /**
     * Reads the long before the string to match writeToParcel, because a Parcel holds raw values
     * with no field names.
     */
    public TopicInfo(Parcel in) {
        this.tId = in.readLong();
        this.title = in.readString();
    }

    public long gettId() {
        return tId;
    }

    public void settId(long tId) {
        this.tId = tId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.tId);
        dest.writeString(this.title);
    }
}
