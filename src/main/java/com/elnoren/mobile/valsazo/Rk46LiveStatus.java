/*
 * Holds a stream name and an integer status as a Parcelable. Both values are written in a fixed
 * order, string then int, and LiveStatusCreator rebuilds the object from that order.
 */
package com.elnoren.mobile.valsazo;

import android.os.Parcel;
import android.os.Parcelable;

import app.valsazo.LiveStatusCreator;

/**
 * The reported status of a live stream.
 */
public class Rk46LiveStatus implements Parcelable {
    public static final Creator<Rk46LiveStatus> CREATOR = new LiveStatusCreator();

    public String streamName;
    public int status;

    public Rk46LiveStatus(String streamName, int status) {
        this.streamName = streamName;
        this.status = status;
    }

    public Rk46LiveStatus(Parcel in) {
        // The read order must match writeToParcel: the name first, then the status.
        streamName = in.readString();
        status = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(streamName);
        dest.writeInt(status);
    }
}
