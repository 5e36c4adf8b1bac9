/*
 * Parcelable creator that rebuilds CourseTeacher through its Parcel constructor and allocates
 * CourseTeacher arrays of the requested size.
 */
package app.course.attach;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.misavio.CourseTeacher;

public final class CourseTeacherCreator implements Parcelable.Creator<CourseTeacher> {
    @Override
    public CourseTeacher[] newArray(int size) {
        return new CourseTeacher[size];
    }

    @Override
    public CourseTeacher createFromParcel(Parcel source) {
        return new CourseTeacher(source);
    }
}
