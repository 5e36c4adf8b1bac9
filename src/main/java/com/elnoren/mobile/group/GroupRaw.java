/*
 * A Parcelable wrapper around two info objects, stainfo and dyinfo, each with a getter and setter.
 * writeToParcel writes stainfo as a nested Parcelable, and the Parcel constructor, the class's
 * sole constructor, reads it back with the StaInfo class loader.
 */
package com.elnoren.mobile.group;

import android.os.Parcel;
import android.os.Parcelable;

import app.group.reply.GroupRawCreator;

public class GroupRaw implements Parcelable {
    public StaInfo stainfo;
    public DyInfo dyinfo;

    public static final Parcelable.Creator<GroupRaw> CREATOR = new GroupRawCreator();

    public GroupRaw(Parcel in) {
        // The StaInfo class loader lets readParcelable resolve the class name stored by
        // writeParcelable; a null stainfo comes back as null.
        stainfo = in.readParcelable(StaInfo.class.getClassLoader());
    }

    public DyInfo getDyinfo() {
        return dyinfo;
    }

    public StaInfo getStainfo() {
        return stainfo;
    }

    public void setDyinfo(DyInfo dyinfo) {
        this.dyinfo = dyinfo;
    }

    public void setStainfo(StaInfo stainfo) {
        this.stainfo = stainfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(stainfo, flags);
    }

}
