/*
 * Parcelable target of a hotspot tap, parceled as id and then url; the no-arg constructor leaves
 * them at 0 and null.
 */
package com.elnoren.mobile.vr.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.vr.parcel.ConfigCreator;

/**
 * What a hotspot of a panorama does when tapped: the page it opens (url) or the picture it moves
 * to (id).
 */
public class Config implements Parcelable {

    public static final Creator<Config> CREATOR = new ConfigCreator();

    private int id;
    private String url;

    public Config() {
    }

    /**
     * Must read in the order writeToParcel writes: the int first, then the string.
     */
    public Config(Parcel in) {
        id = in.readInt();
        url = in.readString();
    }

    public int getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(url);
    }
}
