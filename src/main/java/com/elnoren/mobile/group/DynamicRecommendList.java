/*
 * Gathers a run of recommendations of one type into one list row, and parcels the row as the type
 * followed by the typed list of DynamicRecommend entries.
 */
package com.elnoren.mobile.group;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of the dynamic list that holds a run of recommendations of one type.
 */
public class DynamicRecommendList implements Parcelable {

    public static final Parcelable.Creator<DynamicRecommendList> CREATOR = new Parcelable.Creator<DynamicRecommendList>() {
        @Override
        public DynamicRecommendList createFromParcel(Parcel in) {
            return new DynamicRecommendList(in);
        }

        @Override
        public DynamicRecommendList[] newArray(int size) {
            return new DynamicRecommendList[size];
        }
    };

    private int type;
    /**
     * Starts as an empty list so the Parcel constructor can fill it in place with readTypedList,
     * and so getList on a new object returns null only after setList(null).
     */
    private List<DynamicRecommend> list = new ArrayList<>();

    public DynamicRecommendList() {
    }

    public DynamicRecommendList(Parcel in) {
        type = in.readInt();
        // Fills the existing list, using DynamicRecommend.CREATOR to build each entry; this
        // matches writeTypedList, which writes the entry count and then each entry.
        in.readTypedList(list, DynamicRecommend.CREATOR);
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<DynamicRecommend> getList() {
        return list;
    }

    public void setList(List<DynamicRecommend> list) {
        this.list = list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeTypedList(list);
    }
}
