/*
 * Parcelable creator that rebuilds HomeworkInfo objects through their Parcel constructor.
 */
package app.course.attach;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.misavio.HomeworkInfo;

public final class HomeworkInfoCreator implements Parcelable.Creator<HomeworkInfo> {
    @Override public HomeworkInfo createFromParcel(Parcel source) {
        return new HomeworkInfo(source);
    }

    /**
     * Returns a null-filled array sized as requested.
     */
    @Override public HomeworkInfo[] newArray(int size) {
        return new HomeworkInfo[size];
    }
}
