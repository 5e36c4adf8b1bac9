package com.elnoren.mobile.misavio;

import android.os.Parcel;
import android.os.Parcelable;

import app.course.attach.StudentCountCreator;

/**
 * The number of students of a class.
 */
public class StudentCount implements Parcelable {
    public static final Parcelable.Creator<StudentCount> CREATOR = new StudentCountCreator();

    private String clazzId;
    private int count;

    public StudentCount() {
    }

    public StudentCount(Parcel in) {
        clazzId = in.readString();
        count = in.readInt();
    }

    public String getClazzId() {
        return clazzId;
    }

    public void setClazzId(String clazzId) {
        this.clazzId = clazzId;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(clazzId);
        dest.writeInt(count);
    }
}
