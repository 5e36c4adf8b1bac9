/*
 * Parcelable creator that rebuilds a CourseSetting through its Parcel constructor and allocates
 * CourseSetting arrays of the requested size.
 */
package app.model.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.misavio.common.model.CourseSetting;

public final class CourseSettingCreator implements Parcelable.Creator<CourseSetting> {
    @Override
    public CourseSetting createFromParcel(Parcel source) {
        return new CourseSetting(source);
    }

    @Override
    public CourseSetting[] newArray(int size) {
        return new CourseSetting[size];
    }
}
