/*
 * Parcelable creator that rebuilds a StudentMission through its Parcel constructor and allocates
 * StudentMission arrays of the requested size.
 */
package app.model.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.misavio.common.model.StudentMission;

public final class StudentMissionCreator implements Parcelable.Creator<StudentMission> {
    @Override
    public StudentMission createFromParcel(Parcel source) {
        return new StudentMission(source);
    }

    @Override
    public StudentMission[] newArray(int size) {
        return new StudentMission[size];
    }
}
