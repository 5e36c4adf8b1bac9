/*
 * Wraps a list of ForwardCourse objects and parcels it as a typed list, each element through
 * ForwardCourse.CREATOR.
 */
package com.elnoren.misavio.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.model.parcel.CourseListCreator;

import java.util.ArrayList;
import java.util.List;

/**
 * The "course" part of a forwarded course attachment: its "data" list holds the course.
 */
public class CourseList implements Parcelable {

    public static final Parcelable.Creator<CourseList> CREATOR = new CourseListCreator();

    private List<ForwardCourse> data;

    public CourseList() {
    }

    /**
     * Always builds a fresh list before filling it, so a parceled copy has data non-null, while
     * the no-arg constructor leaves data null until it is filled.
     */
    public CourseList(Parcel in) {
        data = new ArrayList<>();
        in.readTypedList(data, ForwardCourse.CREATOR);
    }

    public List<ForwardCourse> getData() {
        return data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(data);
    }
}
