/*
 * Wraps a list of MoocMemberItem so it can be passed through a Parcel, and that list is the only
 * value written and read.
 */
package com.elnoren.mobile.misavio.flower.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.flower.score.parcel.ParamCreator;

import java.util.List;

public class MoocParam implements Parcelable {
    public List<MoocMemberItem> data;

    public List<MoocMemberItem> getData() {
        return data;
    }

    public void setData(List<MoocMemberItem> data) {
        this.data = data;
    }

    public static final Parcelable.Creator<MoocParam> CREATOR = new ParamCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.data);
    }

    public MoocParam() {
    }

    public MoocParam(Parcel in) {
        // A null list written by writeTypedList is restored as null, not as an empty list, so
        // callers of getData must handle null.
        this.data = in.createTypedArrayList(MoocMemberItem.CREATOR);
    }
}
