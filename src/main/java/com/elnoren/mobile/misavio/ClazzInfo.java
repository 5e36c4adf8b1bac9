/*
 * Holds one class entry of the teacher's class menu and passes it through a Parcel as three
 * strings. The constructor reads clazzID, clazzName and clazzWebUrl in the order writeToParcel
 * writes them, and a null string comes back as null.
 */
package com.elnoren.mobile.misavio;

import android.os.Parcel;
import android.os.Parcelable;

import app.course.attach.ClazzInfoCreator;

/**
 * A class the teacher's work/exam page lists in its class menu: its id, its name and the page
 * that opens for it; field names are the JSON names.
 */
public class ClazzInfo implements Parcelable {

    public static final Parcelable.Creator<ClazzInfo> CREATOR = new ClazzInfoCreator();

    private String clazzID;
    private String clazzName;
    private String clazzWebUrl;

    public ClazzInfo() {
    }

    /**
     * Reading must follow the write order; since all three fields are strings, swapping two reads
     * raises no error and silently exchanges the id, name or page.
     */
    public ClazzInfo(Parcel in) {
        clazzID = in.readString();
        clazzName = in.readString();
        clazzWebUrl = in.readString();
    }

    public String getClazzID() {
        return clazzID;
    }

    public void setClazzID(String clazzID) {
        this.clazzID = clazzID;
    }

    public String getClazzName() {
        return clazzName;
    }

    public void setClazzName(String clazzName) {
        this.clazzName = clazzName;
    }

    public String getClazzWebUrl() {
        return clazzWebUrl;
    }

    public void setClazzWebUrl(String clazzWebUrl) {
        this.clazzWebUrl = clazzWebUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(clazzID);
        dest.writeString(clazzName);
        dest.writeString(clazzWebUrl);
    }
}
