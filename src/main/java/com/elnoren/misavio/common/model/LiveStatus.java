/*
 * Holds the two live-state ints with getters and setters and parcels them, livestatus first and
 * then ifreview. The Parcel constructor reads them back in that same order. Both fields are 0
 * until they are set.
 */
package com.elnoren.misavio.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.model.parcel.LiveStatusCreator;

/**
 * The state of a course live as the live server reports it: livestatus 4 is finished (replay),
 * ifreview 1 means it has no replay.
 */
public class LiveStatus implements Parcelable {
    public static final Parcelable.Creator<LiveStatus> CREATOR = new LiveStatusCreator();

    private int livestatus;
    private int ifreview;

    public LiveStatus() {
    }

    /**
     * Must read in writeToParcel's order: livestatus, then ifreview.
     */
    public LiveStatus(Parcel in) {
        livestatus = in.readInt();
        ifreview = in.readInt();
    }

    public int getLivestatus() {
        return livestatus;
    }

    public void setLivestatus(int livestatus) {
        this.livestatus = livestatus;
    }

    public int getIfreview() {
        return ifreview;
    }

    public void setIfreview(int ifreview) {
        this.ifreview = ifreview;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(livestatus);
        dest.writeInt(ifreview);
    }
}
