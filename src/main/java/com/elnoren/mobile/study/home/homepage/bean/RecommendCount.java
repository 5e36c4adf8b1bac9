/*
 * Pairs a string id with an integer count and parcels them as id then count, the order the Parcel
 * constructor reads them back in. A null id is written and read back as null by writeString and
 * readString.
 */
package com.elnoren.mobile.study.home.homepage.bean;

import android.os.Parcel;
import android.os.Parcelable;

import recommend.repo.parcel.RecommendCountCreator;

public class RecommendCount implements Parcelable {
    public String id;
    public int count;

    public RecommendCount() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeInt(this.count);
    }

    public RecommendCount(Parcel in) {
        this.id = in.readString();
        this.count = in.readInt();
    }

    public static final Parcelable.Creator<RecommendCount> CREATOR = new RecommendCountCreator();
}
