/*
 * Parcelable creator that rebuilds CourseRedCount objects through their Parcel constructor and
 * allocates typed arrays for Android's parceling.
 */
package app.resource.ui;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.resource.CourseRedCount;

public final class CourseRedCountCreator implements Parcelable.Creator<CourseRedCount> {
    @Override
    public CourseRedCount createFromParcel(Parcel in) {
        return new CourseRedCount(in);
    }

    @Override
    public CourseRedCount[] newArray(int size) {
        // Elements of the returned array start as null.
        return new CourseRedCount[size];
    }
}
