/*
 * Holds a link's url and title and carries them between screens only as a Parcelable. It does not
 * implement Serializable, so it cannot be part of a Java-serialized object graph.
 */
package com.elnoren.mobile.note.bean;

import android.os.Parcel;
import android.os.Parcelable;

import app.note.parcel.AttLinkerCreator;

/**
 * A link shared as an attachment: the address it opens and its title.
 */
public class AttLinker implements Parcelable {

    public static final Parcelable.Creator<AttLinker> CREATOR = new AttLinkerCreator();

    private String url;
    private String title;

    public AttLinker() {
    }

    /**
     * Reads url, then title, the order in which writeToParcel writes them.
     */
    public AttLinker(Parcel in) {
        url = in.readString();
        title = in.readString();
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(title);
    }
}
