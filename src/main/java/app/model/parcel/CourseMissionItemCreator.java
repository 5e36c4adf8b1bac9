/*
 * Parcelable creator that rebuilds a CourseMissionItem through its Parcel constructor and
 * allocates CourseMissionItem arrays of the requested size.
 */
package app.model.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.misavio.common.model.CourseMissionItem;

public final class CourseMissionItemCreator implements Parcelable.Creator<CourseMissionItem> {
    @Override
    public CourseMissionItem createFromParcel(Parcel source) {
        return new CourseMissionItem(source);
    }

    @Override
    public CourseMissionItem[] newArray(int size) {
        return new CourseMissionItem[size];
    }
}
