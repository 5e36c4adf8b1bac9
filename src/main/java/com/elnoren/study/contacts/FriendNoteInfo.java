/*
 * Carries a friend note keyed by uid and puid through a Parcel. It writes the three strings in the
 * order uid, puid, note and reads them back in that same order through CREATOR, which Android
 * finds by name.
 */
package com.elnoren.study.contacts;

import android.os.Parcel;
import android.os.Parcelable;

import app.contacts.FriendNoteInfoCreator;

/**
 * 好友备注: the note (remark name) the user gave a friend.
 */
public class FriendNoteInfo implements Parcelable {

    public String uid;
    public String puid;
    public String note;

    public static final Creator<FriendNoteInfo> CREATOR = new FriendNoteInfoCreator();

    public FriendNoteInfo() {
    }

    /**
     * Keep this read order in step with writeToParcel. All three fields are strings, so swapping
     * two reads would silently swap their values.
     */
    public FriendNoteInfo(Parcel in) {
        uid = in.readString();
        puid = in.readString();
        note = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uid);
        dest.writeString(puid);
        dest.writeString(note);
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

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
