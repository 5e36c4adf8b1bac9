/*
 * Parcelable creator that rebuilds an AttCourse through its Parcel constructor and allocates
 * AttCourse arrays of the requested size.
 */
package app.model.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.misavio.common.model.AttCourse;

public final class AttCourseCreator implements Parcelable.Creator<AttCourse> {
    @Override
    public AttCourse createFromParcel(Parcel source) {
        return new AttCourse(source);
    }

    @Override
    public AttCourse[] newArray(int size) {
        return new AttCourse[size];
    }
}
