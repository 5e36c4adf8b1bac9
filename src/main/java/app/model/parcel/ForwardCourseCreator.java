/*
 * Parcelable creator that rebuilds a ForwardCourse through its Parcel constructor and allocates
 * ForwardCourse arrays of the requested size.
 */
package app.model.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.misavio.common.model.ForwardCourse;

public final class ForwardCourseCreator implements Parcelable.Creator<ForwardCourse> {
    @Override
    public ForwardCourse createFromParcel(Parcel source) {
        return new ForwardCourse(source);
    }

    @Override
    public ForwardCourse[] newArray(int size) {
        return new ForwardCourse[size];
    }
}
