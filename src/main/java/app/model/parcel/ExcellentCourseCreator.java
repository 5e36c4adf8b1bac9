/*
 * Parcelable creator that rebuilds an ExcellentCourse through its Parcel constructor and allocates
 * ExcellentCourse arrays of the requested size.
 */
package app.model.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.misavio.common.model.ExcellentCourse;

public final class ExcellentCourseCreator implements Parcelable.Creator<ExcellentCourse> {
    @Override
    public ExcellentCourse createFromParcel(Parcel source) {
        return new ExcellentCourse(source);
    }

    @Override
    public ExcellentCourse[] newArray(int size) {
        return new ExcellentCourse[size];
    }
}
