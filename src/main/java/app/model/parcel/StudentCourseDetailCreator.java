/*
 * Parcelable creator that rebuilds a StudentCourseDetail through its Parcel constructor and
 * allocates StudentCourseDetail arrays of the requested size.
 */
package app.model.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.misavio.common.model.StudentCourseDetail;

public final class StudentCourseDetailCreator implements Parcelable.Creator<StudentCourseDetail> {
    @Override
    public StudentCourseDetail createFromParcel(Parcel source) {
        return new StudentCourseDetail(source);
    }

    @Override
    public StudentCourseDetail[] newArray(int size) {
        return new StudentCourseDetail[size];
    }
}
