/*
 * Holds the title, content and creator id and name of a note, with getters and setters, and passes
 * between components as a Parcelable.
 */
package com.elnoren.mobile.group;

import android.os.Parcel;
import android.os.Parcelable;

import app.group.reply.Note4AtMeCreator;

/**
 * The note an @-me message points to.
 */
public class Note4AtMe implements Parcelable {

    /**
     * Parcels are turned back into objects by Note4AtMeCreator rather than by an inner class.
     */
    public static final Parcelable.Creator<Note4AtMe> CREATOR = new Note4AtMeCreator();

    private String title;
    private String content;
    private int creater_id;
    private String creater_name;

    public Note4AtMe() {
    }

    /**
     * Reads title, content, creater_id, creater_name in the same order writeToParcel writes them;
     * a field added to one must go into the other at the same place.
     */
    public Note4AtMe(Parcel in) {
        title = in.readString();
        content = in.readString();
        creater_id = in.readInt();
        creater_name = in.readString();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getCreater_id() {
        return creater_id;
    }

    public void setCreater_id(int creater_id) {
        this.creater_id = creater_id;
    }

    public String getCreater_name() {
        return creater_name;
    }

    public void setCreater_name(String creater_name) {
        this.creater_name = creater_name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(content);
        dest.writeInt(creater_id);
        dest.writeString(creater_name);
    }
}
