/*
 * Parcelable creator that rebuilds StudentCount through its Parcel constructor and allocates
 * StudentCount arrays of the requested size.
 */
package app.course.attach;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.misavio.StudentCount;

public final class StudentCountCreator implements Parcelable.Creator<StudentCount> {
    @Override
    public StudentCount[] newArray(int size) {
        return new StudentCount[size];
    }

    @Override
    public StudentCount createFromParcel(Parcel source) {
        return new StudentCount(source);
    }
}
