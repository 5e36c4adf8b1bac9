/*
 * Holds a group's id and name and carries them across a Parcel. The Parcel constructor reads the
 * two strings in exactly the order writeToParcel writes them, and CREATOR builds instances through
 * Group1Creator.
 */
package com.elnoren.mobile.group;

import android.os.Parcel;
import android.os.Parcelable;
import app.group.reply.Group1Creator;

/**
 * A group as a short reference (id and name), read back from a parcel with the class loader given.
 */
public class Group1 implements Parcelable {

    public static final Parcelable.Creator<Group1> CREATOR = new Group1Creator();

    private String id;
    private String name;

    public Group1() {
    }

    public Group1(Parcel in, ClassLoader loader) {
        id = in.readString();
        name = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
    }
}
