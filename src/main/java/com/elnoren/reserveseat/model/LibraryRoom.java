/*
 * Holds one reading room as received from the server and lets it travel between screens in a
 * Parcel, with its seats written as a typed list of Seat parcels. The Parcel constructor mirrors
 * writeToParcel field by field. CREATOR, built by LibraryRoomCreator, is what Android uses to
 * rebuild the room.
 */
package com.elnoren.reserveseat.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import seat.data.LibraryRoomCreator;

/**
 * A reading room of the library: its id, where it is, its name, how many seats can still be
 * reserved and, when asked for one room, its seats.
 */
public class LibraryRoom implements Parcelable {
    public static final Parcelable.Creator<LibraryRoom> CREATOR = new LibraryRoomCreator();

    private int rid;
    private String position;
    private String rname;
    private int canApmCount;
    /**
     * Starts empty and has no setter; getSeatList hands out this same list, so callers add seats
     * to it directly.
     */
    private List<Seat> seatList = new ArrayList<>();

    public LibraryRoom() {
    }

    public LibraryRoom(Parcel in) {
        rid = in.readInt();
        position = in.readString();
        rname = in.readString();
        canApmCount = in.readInt();
        // createTypedArrayList rebuilds each Seat through Seat.CREATOR, so Seat's own parcel
        // layout must stay in step with this one.
        seatList = in.createTypedArrayList(Seat.CREATOR);
    }

    public int getRid() {
        return rid;
    }

    public void setRid(int rid) {
        this.rid = rid;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getRname() {
        return rname;
    }

    public void setRname(String rname) {
        this.rname = rname;
    }

    public int getCanApmCount() {
        return canApmCount;
    }

    public void setCanApmCount(int canApmCount) {
        this.canApmCount = canApmCount;
    }

    public List<Seat> getSeatList() {
        return seatList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(rid);
        dest.writeString(position);
        dest.writeString(rname);
        dest.writeInt(canApmCount);
        dest.writeTypedList(seatList);
    }
}
