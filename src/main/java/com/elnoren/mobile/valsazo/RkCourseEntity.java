/*
 * Carries a course's id and name between components as a Parcelable. The Parcel constructor must
 * read the int and then the string in the order writeToParcel writes them, because Parcel reads
 * are positional. CREATOR delegates creation to RkCourseEntityCreator.
 */
package com.elnoren.mobile.valsazo;

import android.os.Parcel;
import android.os.Parcelable;

import app.valsazo.RkCourseEntityCreator;

/**
 * A course as the course list hands it on: its id and name.
 */
public class RkCourseEntity implements Parcelable {
    public static final Creator<RkCourseEntity> CREATOR = new RkCourseEntityCreator();

    public int id;
    public String courseName;

    public RkCourseEntity(int id, String courseName) {
        this.id = id;
        this.courseName = courseName;
    }

    public RkCourseEntity(Parcel in) {
        id = in.readInt();
        courseName = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(courseName);
    }
}
