/*
 * Rebuilds CourseWeight objects from a Parcel through their Parcel constructor and allocates
 * CourseWeight arrays of the given size.
 */
package app.teaching.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.misavio.model.CourseWeight;

public final class CourseWeightCreator implements Parcelable.Creator<CourseWeight> {

    @Override
    public CourseWeight createFromParcel(Parcel source) {
        return new CourseWeight(source);
    }

    @Override
    public CourseWeight[] newArray(int size) {
        return new CourseWeight[size];
    }
}
