/*
 * Holds a cloud file's name, size and object id, all as strings that start empty, and copies them
 * through a Parcel in the order name, size, objectid.
 */
package com.elnoren.libhtmleditor.bean;

import android.os.Parcel;
import android.os.Parcelable;

import app.editor.parcel.CloudInfoCreator;

public class CloudInfo implements Parcelable {
    public String name = "";
    public String size = "";
    public String objectid = "";

    public final static Parcelable.Creator<CloudInfo> CREATOR = new CloudInfoCreator();

    public CloudInfo() {}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(size);
        dest.writeString(objectid);
    }

    /**
     * Strings written as null come back as null here and replace the empty defaults.
     */
    public CloudInfo(Parcel in) {
        this.name = in.readString();
        this.size = in.readString();
        this.objectid = in.readString();
    }
}
