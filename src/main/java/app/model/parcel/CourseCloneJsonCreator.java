/*
 * Parcelable creator that rebuilds a CourseCloneJson through its Parcel constructor and allocates
 * CourseCloneJson arrays of the requested size.
 */
package app.model.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.misavio.common.model.CourseCloneJson;

public final class CourseCloneJsonCreator implements Parcelable.Creator<CourseCloneJson> {
    @Override
    public CourseCloneJson createFromParcel(Parcel source) {
        return new CourseCloneJson(source);
    }

    @Override
    public CourseCloneJson[] newArray(int size) {
        return new CourseCloneJson[size];
    }
}
