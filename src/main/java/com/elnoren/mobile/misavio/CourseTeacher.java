/*
 * Holds one course teacher, a user id and a display name, and passes it through a Parcel as two
 * strings in a fixed order.
 */
package com.elnoren.mobile.misavio;

import android.os.Parcel;
import android.os.Parcelable;

import app.course.attach.CourseTeacherCreator;

/**
 * A teacher of a course.
 */
public class CourseTeacher implements Parcelable {

    public static final Parcelable.Creator<CourseTeacher> CREATOR = new CourseTeacherCreator();

    private String userId;
    private String personName;

    public CourseTeacher() {
    }

    /**
     * Within this class userId is assigned only here, as it has no setter; the empty constructor
     * leaves it null.
     */
    public CourseTeacher(Parcel in) {
        userId = in.readString();
        personName = in.readString();
    }

    public String getUserId() {
        return userId;
    }

    public String getPersonName() {
        return personName;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(personName);
    }
}
