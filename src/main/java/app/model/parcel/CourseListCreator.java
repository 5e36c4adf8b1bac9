/*
 * Parcelable creator that rebuilds a CourseList through its Parcel constructor and allocates
 * CourseList arrays of the requested size.
 */
package app.model.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.misavio.common.model.CourseList;

public final class CourseListCreator implements Parcelable.Creator<CourseList> {
    @Override
    public CourseList createFromParcel(Parcel source) {
        return new CourseList(source);
    }

    @Override
    public CourseList[] newArray(int size) {
        return new CourseList[size];
    }
}
