package com.elnoren.mobile.misavio.model;

import android.os.Parcel;

/**
 * The course server's answer with the course's score weights in data.
 */
public class CourseWeightResponse extends CourseBaseResponse {

    public CourseWeight data;

    public CourseWeightResponse() {
    }

    public CourseWeightResponse(Parcel in) {
        super(in);
        this.data = in.readParcelable(CourseWeight.class.getClassLoader());
    }

    public CourseWeight getData() {
        return data;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.data, flags);
    }
}
