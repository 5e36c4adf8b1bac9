/*
 * Holds an open course shared as an attachment as four strings and passes them through a Parcel.
 * The Parcel constructor reads name, imageurl, uname and surl in the order writeToParcel writes
 * them, so the two must change together. The CREATOR comes from AttCourseInfoCreator.
 */
package com.elnoren.mobile.opencourse;

import android.os.Parcel;
import android.os.Parcelable;

import app.opencourse.util.AttCourseInfoCreator;

/**
 * An open course shared as an attachment: its name, cover, teacher and address.
 */
public class Att_CourseInfo implements Parcelable {

    public static final Parcelable.Creator<Att_CourseInfo> CREATOR = new AttCourseInfoCreator();

    private String name;
    private String imageurl;
    private String uname;
    private String surl;

    public Att_CourseInfo() {
    }

    /**
     * Reads in the written order; a null string written by writeToParcel comes back as null.
     */
    public Att_CourseInfo(Parcel in) {
        name = in.readString();
        imageurl = in.readString();
        uname = in.readString();
        surl = in.readString();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImageurl() {
        return imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getSurl() {
        return surl;
    }

    public void setSurl(String surl) {
        this.surl = surl;
    }

    @Override
    public int describeContents() {
        // None of the fields holds a file descriptor, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(imageurl);
        dest.writeString(uname);
        dest.writeString(surl);
    }
}
