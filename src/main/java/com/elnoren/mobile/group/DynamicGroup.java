/*
 * Holds one recommended group (an int id, a name, a logo string and a join flag) and carries it
 * across Android Parcel boundaries. writeToParcel writes the four fields in a fixed order, and the
 * Parcel constructor, reached through CREATOR, reads them back in that same order.
 */
package com.elnoren.mobile.group;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A group recommended in the dynamic list; join tells whether the user may still join it.
 */
public class DynamicGroup implements Parcelable {

    public static final Parcelable.Creator<DynamicGroup> CREATOR = new Parcelable.Creator<DynamicGroup>() {
        @Override
        public DynamicGroup createFromParcel(Parcel in) {
            return new DynamicGroup(in);
        }

        @Override
        public DynamicGroup[] newArray(int size) {
            return new DynamicGroup[size];
        }
    };

    private int id;
    private String name;
    private String logo;
    /**
     * Starts true only for objects built with the no-arg constructor; the Parcel constructor
     * always overwrites it with the value that was sent.
     */
    private boolean join = true;

    public DynamicGroup() {
    }

    public DynamicGroup(Parcel in) {
        id = in.readInt();
        name = in.readString();
        logo = in.readString();
        // A boolean travels as one byte: true is written as 1 and false as 0, and on reading any
        // nonzero byte counts as true.
        join = in.readByte() != 0;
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

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public boolean isJoin() {
        return join;
    }

    public void setJoin(boolean join) {
        this.join = join;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(logo);
        dest.writeByte((byte) (join ? 1 : 0));
    }
}
