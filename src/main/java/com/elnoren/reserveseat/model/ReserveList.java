/*
 * Wraps one page of reservations together with allCount, the server's total, and sends both
 * through a Parcel, the list as typed ReserveInfo parcels.
 */
package com.elnoren.reserveseat.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import seat.data.ReserveListCreator;

/**
 * One page of the user's seat reservations, with the total count on the server.
 */
public class ReserveList implements Parcelable {
    public static final Parcelable.Creator<ReserveList> CREATOR = new ReserveListCreator();

    private int allCount;
    private List<ReserveInfo> list = new ArrayList<>();

    public ReserveList() {
    }

    public ReserveList(Parcel in) {
        allCount = in.readInt();
        // createTypedArrayList replaces the empty default list and rebuilds each entry through
        // ReserveInfo.CREATOR.
        list = in.createTypedArrayList(ReserveInfo.CREATOR);
    }

    public int getAllCount() {
        return allCount;
    }

    public List<ReserveInfo> getList() {
        return list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(allCount);
        dest.writeTypedList(list);
    }
}
