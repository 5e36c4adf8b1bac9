/*
 * Holds a host, whether it answered and a time, and passes them through a Parcel. The host is
 * written first, then the flag as one byte and the time as a long, and the Parcel constructor
 * reads them in the same order. CREATOR comes from PingCreator.
 */
package com.elnoren.mobile.settings;

import android.os.Parcel;
import android.os.Parcelable;

import app.settings.ui.PingCreator;

/**
 * Result of checking a server address: the host, whether it answered and how long it took.
 */
public class Ping implements Parcelable {
    public String host;
    public boolean reachable;
    public long time;

    public static final Parcelable.Creator<Ping> CREATOR = new PingCreator();

    public Ping() {
    }

    public Ping(Parcel in) {
        host = in.readString();
        // The flag travels as a byte, 1 or 0; any nonzero byte reads back as true.
        reachable = in.readByte() != 0;
        time = in.readLong();
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public boolean isReachable() {
        return reachable;
    }

    public void setReachable(boolean reachable) {
        this.reachable = reachable;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(host);
        dest.writeByte((byte) (reachable ? 1 : 0));
        // Written after the flag byte, matching the read order.
        dest.writeLong(time);
    }
}
