/*
 * Recreates TeacherCourseManageResponse objects by handing the Parcel to their constructor, and
 * supplies typed arrays of the given size for Parcelable unmarshalling.
 */
package app.teaching.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.misavio.model.TeacherCourseManageResponse;

public final class TeacherCourseManageResponseCreator implements Parcelable.Creator<TeacherCourseManageResponse> {

    @Override
    public TeacherCourseManageResponse createFromParcel(Parcel source) {
        return new TeacherCourseManageResponse(source);
    }

    @Override
    public TeacherCourseManageResponse[] newArray(int size) {
        return new TeacherCourseManageResponse[size];
    }
}
