/*
 * Rebuilds AttCourseInfo objects from a Parcel through their Parcel constructor and allocates
 * null-filled AttCourseInfo arrays of a requested size, as Parcelable.Creator requires.
 */
package chat.info;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.chat.AttCourseInfo;

public final class AttCourseInfoCreator implements Parcelable.Creator<AttCourseInfo> {

    @Override
    public AttCourseInfo createFromParcel(Parcel in) {
        return new AttCourseInfo(in);
    }

    @Override
    public AttCourseInfo[] newArray(int size) {
        return new AttCourseInfo[size];
    }

}
