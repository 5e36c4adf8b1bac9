/*
 * Carries one friend relation, puid with the status and eachother ints, through a Parcel. The
 * Parcel constructor reads puid, status and eachother in the order writeToParcel writes them.
 */
package com.elnoren.study.contacts;

import android.os.Parcel;
import android.os.Parcelable;

import app.contacts.FriendStatusInfoCreator;

/**
 * 好友关系状态: whether the user follows a friend and whether the friend follows back.
 */
public class FriendStatusInfo implements Parcelable {

    public String puid;
    /**
     * status and eachother are plain ints passed through unchanged; nothing here checks their
     * range.
     */
    public int status;
    public int eachother;

    public static final Creator<FriendStatusInfo> CREATOR = new FriendStatusInfoCreator();

    public FriendStatusInfo() {
    }

    /**
     * Both ints are read with readInt, so swapping their order on one side only would swap status
     * and eachother without any error.
     */
    public FriendStatusInfo(Parcel in) {
        puid = in.readString();
        status = in.readInt();
        eachother = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(puid);
        dest.writeInt(status);
        dest.writeInt(eachother);
    }

    public String getPuid() {
        return puid;
    }

    public void setPuid(String puid) {
        this.puid = puid;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getEachother() {
        return eachother;
    }

    public void setEachother(int eachother) {
        this.eachother = eachother;
    }
}
