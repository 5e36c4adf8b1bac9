/*
 * Holds a forwarded course's id, name, cover address and teacher, with getters only, and passes
 * them as a Parcelable. Each ForwardCourse is one element of CourseList's data, which parcels the
 * elements through this CREATOR.
 */
package com.elnoren.misavio.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.model.parcel.ForwardCourseCreator;

/**
 * A course as a forwarded course attachment carries it: id, name, cover and teacher.
 */
public class ForwardCourse implements Parcelable {

    public static final Parcelable.Creator<ForwardCourse> CREATOR = new ForwardCourseCreator();

    private String id;
    private String name;
    private String imageurl;
    private String teacherfactor;

    public ForwardCourse() {
    }

    /**
     * The order id, name, imageurl, teacherfactor is the parcel layout and must match
     * writeToParcel; if one side changes alone, every later field reads the wrong string.
     */
    public ForwardCourse(Parcel in) {
        id = in.readString();
        name = in.readString();
        imageurl = in.readString();
        teacherfactor = in.readString();
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImageurl() {
        return imageurl;
    }

    public String getTeacherfactor() {
        return teacherfactor;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(imageurl);
        dest.writeString(teacherfactor);
    }
}
