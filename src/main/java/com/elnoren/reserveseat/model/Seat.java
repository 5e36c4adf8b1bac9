/*
 * Holds one seat of a room and travels inside LibraryRoom's seat list as a Parcel. The constructor
 * reads sid, snumber and enable in the order writeToParcel writes them.
 */
package com.elnoren.reserveseat.model;

import android.os.Parcel;
import android.os.Parcelable;

import seat.data.SeatCreator;

/**
 * One seat of a library room: its id, the number shown on it and whether it can be reserved (enable 0: not).
 */
public class Seat implements Parcelable {
    public static final Parcelable.Creator<Seat> CREATOR = new SeatCreator();

    /**
     * sid identifies the seat, while snumber is the number shown to the user.
     */
    private int sid;
    private int snumber;
    private int enable;

    public Seat() {
    }

    public Seat(Parcel in) {
        sid = in.readInt();
        snumber = in.readInt();
        enable = in.readInt();
    }

    public int getSid() {
        return sid;
    }

    public void setSid(int sid) {
        this.sid = sid;
    }

    public int getSnumber() {
        return snumber;
    }

    public void setSnumber(int snumber) {
        this.snumber = snumber;
    }

    public int getEnable() {
        return enable;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(sid);
        dest.writeInt(snumber);
        dest.writeInt(enable);
    }
}
