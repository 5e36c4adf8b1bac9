/*
 * Holds a meeting note's integer type, title and user id, and carries them across a Parcel. The
 * Parcel constructor and writeToParcel must keep the same order: the int first, then the two
 * strings.
 */
package com.elnoren.mobile.attachment;

import android.os.Parcel;
import android.os.Parcelable;

import app.attachment.ui.MeetingNoteCreator;

/**
 * A meeting note shared as an attachment: its type (2 for a card), title and author.
 */
public class MeetingNote implements Parcelable {

    public static final Parcelable.Creator<MeetingNote> CREATOR = new MeetingNoteCreator();

    /**
     * Stays 0 when built with the no-argument constructor and never set.
     */
    private int notetype;
    private String title;
    private String userid;

    public MeetingNote() {
    }

    /**
     * Mirrors writeToParcel: readInt before the two readString calls. Swapping them would misread
     * the stream.
     */
    public MeetingNote(Parcel in) {
        notetype = in.readInt();
        title = in.readString();
        userid = in.readString();
    }

    public int getNotetype() {
        return notetype;
    }

    public void setNotetype(int notetype) {
        this.notetype = notetype;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    /**
     * Returns 0: nothing here is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(notetype);
        dest.writeString(title);
        dest.writeString(userid);
    }
}
