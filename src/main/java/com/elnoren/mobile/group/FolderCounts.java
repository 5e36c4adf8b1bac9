/*
 * Pairs a folder id string with an int ord and parcels them in that order; CREATOR is a
 * FolderCountsCreator instance.
 */
package com.elnoren.mobile.group;

import android.os.Parcel;
import android.os.Parcelable;

import app.group.reply.FolderCountsCreator;

/**
 * The order of one group folder.
 */
public class FolderCounts implements Parcelable {
    /**
     * Both fields are public as well as having getters, so code can change id and ord directly;
     * there are no setters.
     */
    public String id;
    public int ord;

    public static final Parcelable.Creator<FolderCounts> CREATOR = new FolderCountsCreator();

    public FolderCounts() {
    }

    public FolderCounts(Parcel in) {
        id = in.readString();
        ord = in.readInt();
    }

    public String getId() {
        return id;
    }

    public int getOrd() {
        return ord;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeInt(ord);
    }
}
