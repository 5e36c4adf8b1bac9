/*
 * Holds one group's id, order and counts in public fields with matching getters. It passes them
 * through a Parcel as one string followed by three ints, and the Parcel constructor reads them
 * back in write order.
 */
package com.elnoren.mobile.group;

import android.os.Parcel;
import android.os.Parcelable;

import app.group.reply.GroupCountsCreator;

/**
 * The order (ord), member count (mc) and topic count (tc) of one group.
 */
public class GroupCounts implements Parcelable {
    /**
     * The fields are public and can be assigned directly; the getters return the same values.
     */
    public String id;
    public int ord;
    public int mc;
    public int tc;

    public static final Parcelable.Creator<GroupCounts> CREATOR = new GroupCountsCreator();

    public GroupCounts() {
    }

    public GroupCounts(Parcel in) {
        id = in.readString();
        ord = in.readInt();
        mc = in.readInt();
        tc = in.readInt();
    }

    public String getId() {
        return id;
    }

    public int getOrd() {
        return ord;
    }

    public int getMc() {
        return mc;
    }

    public int getTc() {
        return tc;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeInt(ord);
        dest.writeInt(mc);
        dest.writeInt(tc);
    }
}
