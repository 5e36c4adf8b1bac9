/*
 * A Parcelable with nothing to carry: both the Parcel constructor and writeToParcel touch no data,
 * so a parceled copy arrives as a new instance with no state.
 */
package com.elnoren.misavio.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.model.parcel.CourseCloneJsonCreator;

/**
 * Clone data carried by a course-clone attachment (AttCourseCloneInfo). Its users only pass it
 * through parcels, so it holds no fields of its own yet.
 */
public class CourseCloneJson implements Parcelable {

    /**
     * The creator lives in a separate class and builds instances through the constructors here.
     */
    public static final Parcelable.Creator<CourseCloneJson> CREATOR = new CourseCloneJsonCreator();

    public CourseCloneJson() {
    }

    public CourseCloneJson(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
