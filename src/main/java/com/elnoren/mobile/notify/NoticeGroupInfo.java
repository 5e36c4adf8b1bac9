/*
 * Holds one receiver group's id and name and carries them through an Android Parcel. writeToParcel
 * writes id and then name, and the Parcel constructor reads them back in that same order, so the
 * two must be changed together.
 */
package com.elnoren.mobile.notify;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One receiver group of a notice kept in the send history: its id and name.
 */
public class NoticeGroupInfo implements Parcelable {
    public String id;
    public String name;

    /**
     * Android finds this creator by the exact field name CREATOR when it unparcels the object; it
     * rebuilds each instance through the Parcel constructor.
     */
    public static final Parcelable.Creator<NoticeGroupInfo> CREATOR = new Parcelable.Creator<NoticeGroupInfo>() {
        @Override
        public NoticeGroupInfo createFromParcel(Parcel source) {
            return new NoticeGroupInfo(source);
        }

        @Override
        public NoticeGroupInfo[] newArray(int size) {
            return new NoticeGroupInfo[size];
        }
    };

    public NoticeGroupInfo() {
    }

    public NoticeGroupInfo(Parcel in) {
        id = in.readString();
        name = in.readString();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
    }
}
