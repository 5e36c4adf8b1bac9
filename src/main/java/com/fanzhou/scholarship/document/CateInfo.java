/*
 * Carries one category's name as a Parcelable. The Parcel constructor reads back the single string
 * that writeToParcel writes, and CATEGORY objects are made from a Parcel by CateInfoCreator.
 */
package com.fanzhou.scholarship.document;

import android.os.Parcel;
import android.os.Parcelable;

import scholarship.model.CateInfoCreator;

/**
 * One category of the resource category list, shown by its name; parcelled in field order.
 */
public class CateInfo implements Parcelable {

    public static final Parcelable.Creator<CateInfo> CREATOR = new CateInfoCreator();

    private String name;

    public CateInfo() {
    }

    public CateInfo(Parcel in) {
        // A null name is written and read back as null.
        name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
