/*
 * Parcelable creator that rebuilds GroupActiveData objects through their Parcel constructor.
 */
package app.course.attach;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.misavio.GroupActiveData;

public final class GroupActiveDataCreator implements Parcelable.Creator<GroupActiveData> {
    @Override public GroupActiveData createFromParcel(Parcel source) {
        return new GroupActiveData(source);
    }

    /**
     * Returns a null-filled array of the requested size.
     */
    @Override public GroupActiveData[] newArray(int size) {
        return new GroupActiveData[size];
    }
}
