/*
 * Unmarshals CourseSync from a Parcel via its Parcel constructor and creates CourseSync arrays of
 * the requested length.
 */
package app.teaching.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.misavio.model.CourseSync;

public final class CourseSyncCreator implements Parcelable.Creator<CourseSync> {

    @Override
    public CourseSync createFromParcel(Parcel source) {
        return new CourseSync(source);
    }

    @Override
    public CourseSync[] newArray(int size) {
        return new CourseSync[size];
    }
}
