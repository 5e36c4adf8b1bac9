/*
 * Parcelable creator for AttCourseCloneInfo: it rebuilds one instance by passing the Parcel to its
 * constructor and makes typed arrays of the given length.
 */
package app.group.reply;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.group.AttCourseCloneInfo;

public final class AttCourseCloneInfoCreator implements Parcelable.Creator<AttCourseCloneInfo> {

    @Override
    public AttCourseCloneInfo createFromParcel(Parcel source) {
        return new AttCourseCloneInfo(source);
    }

    @Override
    public AttCourseCloneInfo[] newArray(int size) {
        return new AttCourseCloneInfo[size];
    }
}
