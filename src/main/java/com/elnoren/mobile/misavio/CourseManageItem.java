/*
 * Describes one row of the course management list and passes it through a Parcel: an int row kind,
 * a byte for empty, then the teacher, in the same order for reading and writing.
 */
package com.elnoren.mobile.misavio;

import android.os.Parcel;
import android.os.Parcelable;

import app.course.attach.CourseManageItemCreator;

/**
 * One row of the course management list: a header (by type) or a teacher.
 */
public class CourseManageItem implements Parcelable {

    public static final Parcelable.Creator<CourseManageItem> CREATOR = new CourseManageItemCreator();

    private int type;
    private boolean empty;
    private CourseTeacher courseTeacher;

    public CourseManageItem() {
    }

    public CourseManageItem(Parcel in) {
        type = in.readInt();
        // empty travels as one byte, 1 for true and 0 for false.
        empty = in.readByte() != 0;
        courseTeacher = in.readParcelable(CourseTeacher.class.getClassLoader());
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isEmpty() {
        return empty;
    }

    public void setEmpty(boolean empty) {
        this.empty = empty;
    }

    public CourseTeacher getCourseTeacher() {
        return courseTeacher;
    }

    public void setCourseTeacher(CourseTeacher courseTeacher) {
        this.courseTeacher = courseTeacher;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeByte((byte) (empty ? 1 : 0));
        // A header row can hold no teacher; writeParcelable writes a null marker and the
        // constructor's readParcelable returns null for it.
        dest.writeParcelable(courseTeacher, flags);
    }
}
