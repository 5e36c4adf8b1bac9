/*
 * Rebuilds Att_CourseInfo objects from a Parcel through their Parcel constructor and allocates
 * arrays of them, as Android's Parcelable unmarshalling requires.
 */
package app.opencourse.util;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.opencourse.Att_CourseInfo;

public final class AttCourseInfoCreator implements Parcelable.Creator<Att_CourseInfo> {

    @Override
    public Att_CourseInfo createFromParcel(Parcel source) {
        return new Att_CourseInfo(source);
    }

    @Override
    public Att_CourseInfo[] newArray(int size) {
        return new Att_CourseInfo[size];
    }
}
