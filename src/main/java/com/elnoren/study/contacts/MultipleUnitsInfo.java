/*
 * Carries one unit the user belongs to, its fid and its name, through a Parcel. It writes fid and
 * then name and reads them back in the same order in the Parcel constructor.
 */
package com.elnoren.study.contacts;

import android.os.Parcel;
import android.os.Parcelable;

import app.contacts.MultipleUnitsInfoCreator;

/**
 * 多单位信息: one of the units (fid) the user belongs to, with its name.
 */
public class MultipleUnitsInfo implements Parcelable {

    public String fid;
    public String name;

    public static final Creator<MultipleUnitsInfo> CREATOR = new MultipleUnitsInfoCreator();

    public MultipleUnitsInfo() {
    }

    /**
     * Both fields are strings, so a mismatched order between this constructor and writeToParcel
     * would swap fid and name without any error.
     */
    public MultipleUnitsInfo(Parcel in) {
        fid = in.readString();
        name = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fid);
        dest.writeString(name);
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
