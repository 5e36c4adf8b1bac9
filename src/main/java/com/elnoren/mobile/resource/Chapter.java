package com.elnoren.mobile.resource;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One chapter of a subject: layer 1 is a unit, deeper layers are its sub-chapters.
 */
public class Chapter implements Parcelable {
    public static final Parcelable.Creator<Chapter> CREATOR = new app.resource.ui.ChapterCreator();

    private int id;
    private String name;
    private int layer;

    public Chapter() {
    }

    public Chapter(Parcel in) {
        id = in.readInt();
        name = in.readString();
        layer = in.readInt();
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getLayer() {
        return layer;
    }

    public void setLayer(int layer) {
        this.layer = layer;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeInt(layer);
    }
}
