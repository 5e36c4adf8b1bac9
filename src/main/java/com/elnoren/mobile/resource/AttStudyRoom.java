package com.elnoren.mobile.resource;

import android.os.Parcel;
import android.os.Parcelable;

import app.resource.ui.AttStudyRoomCreator;

/**
 * A study room shared as an attachment: who shares it, by uid, puid and name.
 */
public class AttStudyRoom implements Parcelable {

    public static final Parcelable.Creator<AttStudyRoom> CREATOR = new AttStudyRoomCreator();

    private String uid;
    private String pUid;
    private String userName;

    public AttStudyRoom() {
    }

    public AttStudyRoom(Parcel in) {
        uid = in.readString();
        pUid = in.readString();
        userName = in.readString();
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getpUid() {
        return pUid;
    }

    public void setpUid(String pUid) {
        this.pUid = pUid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uid);
        dest.writeString(pUid);
        dest.writeString(userName);
    }
}
