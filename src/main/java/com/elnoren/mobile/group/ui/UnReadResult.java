/*
 * A Parcelable pair of ints, a type and a count, written to the parcel and read back in that
 * order.
 */
package com.elnoren.mobile.group.ui;

import android.os.Parcel;
import android.os.Parcelable;

import app.group.listener2.UnReadResultCreator;

/**
 * How many messages of a kind are not read yet.
 */
public class UnReadResult implements Parcelable {

    public static final Parcelable.Creator<UnReadResult> CREATOR = new UnReadResultCreator();

    public int type;
    public int count;

    public UnReadResult() {
    }

    /**
     * Reads in the same order that writeToParcel writes, type then count. Swapping either side
     * would exchange the two values.
     */
    public UnReadResult(Parcel in) {
        type = in.readInt();
        count = in.readInt();
    }

    public int getType() {
        return type;
    }

    public int getCount() {
        return count;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeInt(count);
    }
}
