/*
 * Parcelable creator that rebuilds a StudentMissionData through its Parcel constructor and
 * allocates StudentMissionData arrays of the requested size.
 */
package app.model.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.misavio.common.model.StudentMissionData;

public final class StudentMissionDataCreator implements Parcelable.Creator<StudentMissionData> {
    @Override
    public StudentMissionData createFromParcel(Parcel source) {
        return new StudentMissionData(source);
    }

    @Override
    public StudentMissionData[] newArray(int size) {
        return new StudentMissionData[size];
    }
}
