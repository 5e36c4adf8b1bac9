/*
 * Carries one class id and its count between Android components as a Parcelable. The Parcel
 * constructor reads classId and then count, the same order writeToParcel writes them, and the two
 * must stay in step or values shift.
 */
package com.elnoren.mobile.resource;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The unread count ("red dot") of one class in my courses.
 */
public class CourseRedCount implements Parcelable {
    /**
     * Android looks up this static field by name when unparcelling; CourseRedCountCreator builds
     * the instances.
     */
    public static final Parcelable.Creator<CourseRedCount> CREATOR = new app.resource.ui.CourseRedCountCreator();

    private String classId;
    private int count;

    public CourseRedCount() {
    }

    public CourseRedCount(Parcel in) {
        classId = in.readString();
        count = in.readInt();
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(classId);
        dest.writeInt(count);
    }
}
