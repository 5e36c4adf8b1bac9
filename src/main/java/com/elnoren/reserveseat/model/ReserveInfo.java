/*
 * Holds one reservation for display and for passing between screens in a Parcel. The Parcel
 * constructor reads the eight fields in the same order writeToParcel writes them, so both must
 * change together. ChooseSeatMainActivity shows a quick reservation's location, seat number and
 * time range from it, and passes lists of them to the check-in screen.
 */
package com.elnoren.reserveseat.model;

import android.os.Parcel;
import android.os.Parcelable;

import seat.data.ReserveInfoCreator;

/**
 * A seat reservation: the campus, library and room names, the seat number, its time range and status.
 */
public class ReserveInfo implements Parcelable {
    public static final Parcelable.Creator<ReserveInfo> CREATOR = new ReserveInfoCreator();

    private int id;
    private String cname;
    private String lname;
    private String rname;
    private int snumber;
    /**
     * startTime and endTime are passed together to DateTimeFormats.formatTimeRange as one range.
     */
    private long startTime;
    private long endTime;
    /**
     * status is parcelled as an int after the two times; this class gives its values no meaning.
     */
    private int status;

    public ReserveInfo() {
    }

    public ReserveInfo(Parcel in) {
        id = in.readInt();
        cname = in.readString();
        lname = in.readString();
        rname = in.readString();
        snumber = in.readInt();
        startTime = in.readLong();
        endTime = in.readLong();
        status = in.readInt();
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public String getLname() {
        return lname;
    }

    public void setLname(String lname) {
        this.lname = lname;
    }

    public String getRname() {
        return rname;
    }

    public void setRname(String rname) {
        this.rname = rname;
    }

    public int getSnumber() {
        return snumber;
    }

    public void setSnumber(int snumber) {
        this.snumber = snumber;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(cname);
        dest.writeString(lname);
        dest.writeString(rname);
        dest.writeInt(snumber);
        dest.writeLong(startTime);
        dest.writeLong(endTime);
        dest.writeInt(status);
    }
}
