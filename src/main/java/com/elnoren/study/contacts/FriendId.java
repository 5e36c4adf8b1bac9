/*
 * Carries the uid and puid pair of one friend through a Parcel. writeToParcel writes uid and then
 * puid, and the Parcel constructor reads them back in that order, so both methods must change
 * together.
 */
package com.elnoren.study.contacts;

import android.os.Parcel;
import android.os.Parcelable;

import app.contacts.FriendIdCreator;

/**
 * 好友标识: the ids of one friend (uid and puid).
 */
public class FriendId implements Parcelable {

    public String uid;
    public String puid;

    public static final Creator<FriendId> CREATOR = new FriendIdCreator();

    public FriendId() {
    }

    /**
     * Null strings survive the round trip, because writeString and readString carry null.
     */
    public FriendId(Parcel in) {
        uid = in.readString();
        puid = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uid);
        dest.writeString(puid);
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getPuid() {
        return puid;
    }

    public void setPuid(String puid) {
        this.puid = puid;
    }
}
