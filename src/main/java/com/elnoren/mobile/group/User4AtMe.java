/*
 * Carries the name of a user mentioned in an @-me message across Android Parcels, as a single
 * string that may be null.
 */
package com.elnoren.mobile.group;

import android.os.Parcel;
import android.os.Parcelable;

import app.group.reply.User4AtMeCreator;

/**
 * A user mentioned in an @-me message.
 */
public class User4AtMe implements Parcelable {

    public static final Parcelable.Creator<User4AtMe> CREATOR = new User4AtMeCreator();

    private String name;

    public User4AtMe() {
    }

    /**
     * Reads the one string that writeToParcel writes, and a null name survives the round trip.
     */
    public User4AtMe(Parcel in) {
        name = in.readString();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
    }
}
