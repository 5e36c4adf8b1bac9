/*
 * Parcelable record of a uid and four counters. It has no getters, so its values are only carried
 * through a Parcel, read in the constructor in the order writeToParcel writes them.
 */
package com.elnoren.mobile.resource.flower;

import android.os.Parcel;
import android.os.Parcelable;

import app.flower.detail.UserStatisDataCreator;

/**
 * A user's statistics behind the flower (notes, topics, subscriptions, followers), passed between
 * screens.
 */
public class UserStatisData implements Parcelable {

    public static final Parcelable.Creator<UserStatisData> CREATOR = new UserStatisDataCreator();

    private String uid;
    private int noteCount;
    private int topicCount;
    private int subCount;
    private int folowCount;

    public UserStatisData() {
    }

    /**
     * The four ints must stay in the order noteCount, topicCount, subCount, folowCount on both
     * sides, since a swap would not fail but would exchange the counts.
     */
    public UserStatisData(Parcel in) {
        uid = in.readString();
        noteCount = in.readInt();
        topicCount = in.readInt();
        subCount = in.readInt();
        folowCount = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uid);
        dest.writeInt(noteCount);
        dest.writeInt(topicCount);
        dest.writeInt(subCount);
        dest.writeInt(folowCount);
    }
}
