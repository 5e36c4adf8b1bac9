/*
 * Rebuilds MissionListData objects from a Parcel by handing the parcel to their constructor, and
 * allocates typed MissionListData arrays for the Parcelable framework.
 */
package app.course.attach;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.misavio.MissionListData;

public final class MissionListDataCreator implements Parcelable.Creator<MissionListData> {
    @Override
    public MissionListData createFromParcel(Parcel parcel) {
        return new MissionListData(parcel);
    }

    @Override
    public MissionListData[] newArray(int size) {
        return new MissionListData[size];
    }
}
