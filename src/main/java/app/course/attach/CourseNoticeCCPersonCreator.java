/*
 * Parcelable creator that rebuilds CourseNoticeCCPerson objects through their Parcel constructor
 * and allocates CourseNoticeCCPerson arrays of the requested size.
 */
package app.course.attach;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.misavio.CourseNoticeCCPerson;

public final class CourseNoticeCCPersonCreator implements Parcelable.Creator<CourseNoticeCCPerson> {
    @Override
    public CourseNoticeCCPerson createFromParcel(Parcel source) {
        return new CourseNoticeCCPerson(source);
    }

    @Override
    public CourseNoticeCCPerson[] newArray(int size) {
        return new CourseNoticeCCPerson[size];
    }
}
