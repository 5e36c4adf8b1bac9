/*
 * Holds a reader's uid and read time and parcels them as a string, then a long, the same order the
 * Parcel constructor reads.
 */
package com.elnoren.mobile.chat.bean;

import android.os.Parcel;
import android.os.Parcelable;

import app.chat.model.MsgReadUserInfoCreator;

/**
 * One reader of a group message: who read it and when.
 */
public class MsgReadUserInfo implements Parcelable {

    public static final Parcelable.Creator<MsgReadUserInfo> CREATOR = new MsgReadUserInfoCreator();

    private String fromUid;
    /**
     * MsgReadUsers treats a time above 0 as read and 0 or less as unread, so the default 0 means
     * not yet read.
     */
    private long time;

    public MsgReadUserInfo() {
    }

    public MsgReadUserInfo(Parcel in) {
        fromUid = in.readString();
        time = in.readLong();
    }

    public String getFromUid() {
        return fromUid;
    }

    public void setFromUid(String fromUid) {
        this.fromUid = fromUid;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fromUid);
        dest.writeLong(time);
    }
}
