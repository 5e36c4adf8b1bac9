/*
 * Holds a notebook's name and cid and passes between components as a Parcelable, with its creator
 * written inline.
 */
package com.elnoren.mobile.group;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The notebook an @-me message points to.
 */
public class Notebook4AtMe implements Parcelable {

    /**
     * newArray only allocates an array of the given size filled with nulls.
     */
    public static final Parcelable.Creator<Notebook4AtMe> CREATOR = new Parcelable.Creator<Notebook4AtMe>() {
        @Override
        public Notebook4AtMe createFromParcel(Parcel source) {
            return new Notebook4AtMe(source);
        }

        @Override
        public Notebook4AtMe[] newArray(int size) {
            return new Notebook4AtMe[size];
        }
    };

    private String name;
    private String cid;

    public Notebook4AtMe() {
    }

    /**
     * Reads name then cid, the order writeToParcel uses.
     */
    public Notebook4AtMe(Parcel in) {
        name = in.readString();
        cid = in.readString();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * cid can be read but has no setter; only the Parcel constructor assigns it here.
     */
    public String getCid() {
        return cid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(cid);
    }
}
