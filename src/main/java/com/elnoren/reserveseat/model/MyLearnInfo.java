/*
 * Holds two counters from the server and carries them between screens in a Parcel. The constructor
 * reads learnCount then breakCount, just as writeToParcel writes them.
 */
package com.elnoren.reserveseat.model;

import android.os.Parcel;
import android.os.Parcelable;

import seat.data.MyLearnInfoCreator;

/**
 * The user's study record at the library: how many reservations were kept and how many missed.
 */
public class MyLearnInfo implements Parcelable {
    public static final Parcelable.Creator<MyLearnInfo> CREATOR = new MyLearnInfoCreator();

    /**
     * ChooseSeatMainActivity shows both counts in its study-record text.
     */
    private int learnCount;
    private int breakCount;

    public MyLearnInfo() {
    }

    public MyLearnInfo(Parcel in) {
        learnCount = in.readInt();
        breakCount = in.readInt();
    }

    public int getLearnCount() {
        return learnCount;
    }

    public void setLearnCount(int learnCount) {
        this.learnCount = learnCount;
    }

    public int getBreakCount() {
        return breakCount;
    }

    public void setBreakCount(int breakCount) {
        this.breakCount = breakCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(learnCount);
        dest.writeInt(breakCount);
    }
}
