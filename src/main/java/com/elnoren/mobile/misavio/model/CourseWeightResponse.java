package com.elnoren.mobile.misavio.model;

import android.os.Parcel;
import android.os.Parcelable;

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

    public static final Parcelable.Creator<CourseWeightResponse> CREATOR = new Parcelable.Creator<CourseWeightResponse>() {
        @Override
        public CourseWeightResponse createFromParcel(Parcel source) {
            return new CourseWeightResponse(source);
        }

        @Override
        public CourseWeightResponse[] newArray(int size) {
            return new CourseWeightResponse[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.data, flags);
    }
}
