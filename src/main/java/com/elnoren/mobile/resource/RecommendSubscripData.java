/*
 * A Parcelable pair of a course id string and an int count, carried between components through a
 * parcel.
 */
package com.elnoren.mobile.resource;

import android.os.Parcel;
import android.os.Parcelable;

import app.resource.ui.RecommendSubscripDataCreator;

/**
 * The subscriber count of a recommended subject, by its course id.
 */
public class RecommendSubscripData implements Parcelable {

    public static final Parcelable.Creator<RecommendSubscripData> CREATOR = new RecommendSubscripDataCreator();

    private String mooc_courseId;
    private int subCount;

    public RecommendSubscripData() {
    }

    /**
     * Reads in the order writeToParcel writes, string then int. Add any new field at the same
     * position on both sides, or every later value is read from the wrong place.
     */
    public RecommendSubscripData(Parcel in) {
        mooc_courseId = in.readString();
        subCount = in.readInt();
    }

    public String getMooc_courseId() {
        return mooc_courseId;
    }

    public void setMooc_courseId(String mooc_courseId) {
        this.mooc_courseId = mooc_courseId;
    }

    public int getSubCount() {
        return subCount;
    }

    public void setSubCount(int subCount) {
        this.subCount = subCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mooc_courseId);
        dest.writeInt(subCount);
    }
}
