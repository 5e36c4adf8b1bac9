/*
 * Parcelable creator that rebuilds a CourseProjectorScreenInfo through its Parcel constructor, so
 * reading depends wholly on that constructor, and allocates arrays of the requested size.
 */
package app.model.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.misavio.common.model.CourseProjectorScreenInfo;

public final class CourseProjectorScreenInfoCreator implements
        Parcelable.Creator<CourseProjectorScreenInfo> {
    @Override
    public CourseProjectorScreenInfo createFromParcel(Parcel source) {
        return new CourseProjectorScreenInfo(source);
    }

    @Override
    public CourseProjectorScreenInfo[] newArray(int size) {
        return new CourseProjectorScreenInfo[size];
    }
}
