/*
 * Rebuilds ResMicroCourse objects from a Parcel through their Parcel constructor and creates typed
 * arrays of the requested size, as Android's unmarshalling requires.
 */
package app.resource.ui;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.resource.ResMicroCourse;

// ResMicroCourse 的 Parcelable.Creator
public final class ResMicroCourseCreator implements Parcelable.Creator<ResMicroCourse> {
    @Override
    public ResMicroCourse createFromParcel(Parcel source) {
        return new ResMicroCourse(source);
    }

    @Override
    public ResMicroCourse[] newArray(int size) {
        return new ResMicroCourse[size];
    }
}
