package com.elnoren.mobile.misavio.model;

import android.os.Parcel;
import android.os.Parcelable;
import app.teaching.model.TeacherCourseManageResponseCreator;
import java.io.Serializable;

/**
 * TeacherCourseManageResponse bean, filled from the server JSON and passed between screens.
 */
public class TeacherCourseManageResponse implements Parcelable, Serializable {

    private static final long serialVersionUID = 1L;

    public static final Parcelable.Creator<TeacherCourseManageResponse> CREATOR = new TeacherCourseManageResponseCreator();


    public TeacherCourseManageResponse() {
    }

    public TeacherCourseManageResponse(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
