/*
 * Parcelable creator that rebuilds a CourseGroupInfo through its parcel constructor and allocates
 * typed arrays for unparcelling.
 */
package app.group.topic.ui;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.group.topic.CourseGroupInfo;

public final class CourseGroupInfoCreator implements Parcelable.Creator<CourseGroupInfo> {

    public CourseGroupInfoCreator () {
    }

    @Override
    public CourseGroupInfo createFromParcel(Parcel parcel) {
        return new CourseGroupInfo(parcel);
    }

    @Override
    public CourseGroupInfo[] newArray(int size) {
        // The slots start as null.
        return new CourseGroupInfo[size];
    }

}
