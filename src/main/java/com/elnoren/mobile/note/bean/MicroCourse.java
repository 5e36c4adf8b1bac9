/*
 * Holds a micro course shown in a note: its uuid, url, title, cover and description, all of them
 * strings.
 */
package com.elnoren.mobile.note.bean;

import android.os.Parcel;
import android.os.Parcelable;
import app.note.parcel.MicroCourseCreator;
import java.io.Serializable;

/**
 * MicroCourse bean, filled from the server JSON and passed between screens.
 */
public class MicroCourse implements Parcelable, Serializable {

    private static final long serialVersionUID = 1L;

    public static final Parcelable.Creator<MicroCourse> CREATOR = new MicroCourseCreator();

    private String uuid;
    private String url;
    private String title;
    private String cover;
    private String description;

    /**
     * There are no setters, so within this class the fields get values only through the Parcel
     * constructor. An instance made here keeps every field null unless something outside the class
     * fills it.
     */
    public MicroCourse() {
    }

    /**
     * Reads the five strings in the order writeToParcel writes them: uuid, url, title, cover,
     * description.
     */
    public MicroCourse(Parcel in) {
        uuid = in.readString();
        url = in.readString();
        title = in.readString();
        cover = in.readString();
        description = in.readString();
    }

    public String getUuid() {
        return uuid;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uuid);
        dest.writeString(url);
        dest.writeString(title);
        dest.writeString(cover);
        dest.writeString(description);
    }
}
