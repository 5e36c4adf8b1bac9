/*
 * Rebuilds the nested TeacherCourseManageResponse.DataBean type from a Parcel through its Parcel
 * constructor, and allocates DataBean arrays of the requested length for Parcelable reading.
 */
package app.teaching.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.misavio.model.TeacherCourseManageResponse;

public final class TeacherCourseManageDataCreator implements Parcelable.Creator<TeacherCourseManageResponse.DataBean> {

    @Override
    public TeacherCourseManageResponse.DataBean createFromParcel(Parcel source) {
        return new TeacherCourseManageResponse.DataBean(source);
    }

    @Override
    public TeacherCourseManageResponse.DataBean[] newArray(int size) {
        return new TeacherCourseManageResponse.DataBean[size];
    }
}
