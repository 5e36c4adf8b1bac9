/*
 * Holds one friend count and moves it between screens either as a Parcel, through
 * FriendCountCreator, or by Java serialization; the parcel carries only the count, as a single
 * int.
 */
package com.elnoren.mobile.main.Model;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;
import parcel.FriendCountCreator;

/**
 * FriendCount bean: how many friends the user has, filled from the server JSON and passed between screens.
 */
public class FriendCount implements Parcelable, Serializable {

    private static final long serialVersionUID = 1L;

    public static final Parcelable.Creator<FriendCount> CREATOR = new FriendCountCreator();

    private int count;

    public FriendCount() {
    }

    public FriendCount(Parcel in) {
        // Reads the one int that writeToParcel writes.
        count = in.readInt();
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
        dest.writeInt(count);
    }
}
