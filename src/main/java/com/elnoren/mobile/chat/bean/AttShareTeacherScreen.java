/*
 * Describes a teacher's screen share as a Parcelable of three strings: shareId, title and
 * teacherName. The Parcel constructor reads them in the order writeToParcel writes them, and
 * CREATOR hands reading to a separate creator class. Every field starts as null until it is set.
 */
package com.elnoren.mobile.chat.bean;

import android.os.Parcel;
import android.os.Parcelable;

import app.chat.model.AttShareTeacherScreenCreator;

/**
 * A teacher's screen share attached to a chat message: the share's id, its title and the teacher
 * who shares.
 */
public class AttShareTeacherScreen implements Parcelable {

    public static final Parcelable.Creator<AttShareTeacherScreen> CREATOR = new AttShareTeacherScreenCreator();

    private String shareId;
    private String title;
    private String teacherName;

    public AttShareTeacherScreen() {
    }

    /**
     * All three are strings, so any mismatch in order with writeToParcel would quietly put, for
     * example, the title into the teacher name.
     */
    public AttShareTeacherScreen(Parcel in) {
        shareId = in.readString();
        title = in.readString();
        teacherName = in.readString();
    }

    public String getShareId() {
        return shareId;
    }

    public void setShareId(String shareId) {
        this.shareId = shareId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(shareId);
        dest.writeString(title);
        dest.writeString(teacherName);
    }
}
