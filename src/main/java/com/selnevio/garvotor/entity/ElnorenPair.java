/*
 * Holds two strings that can cross a Parcel; first is written before second, and the Parcel
 * constructor reads them back in that same order.
 */
package com.selnevio.garvotor.entity;

import android.os.Parcel;
import android.os.Parcelable;

import app.model.creator.ElnorenPairCreator;

public class ElnorenPair implements Parcelable {
    public String first;
    public String second;

    /**
     * Either value may be null; writeString and readString carry the null through.
     */
    public ElnorenPair(String first, String second) {
        this.first = first;
        this.second = second;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(first);
        parcel.writeString(second);
    }

    public ElnorenPair(Parcel in) {
        first = in.readString();
        second = in.readString();
    }

    public static final Creator<ElnorenPair> CREATOR = new ElnorenPairCreator();
}
