/*
 * Parcelable creator that rebuilds a StudentMissionGroup through its Parcel constructor and
 * allocates StudentMissionGroup arrays of the requested size.
 */
package app.model.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.misavio.common.model.StudentMissionGroup;

public final class StudentMissionGroupCreator implements Parcelable.Creator<StudentMissionGroup> {
    @Override
    public StudentMissionGroup createFromParcel(Parcel source) {
        return new StudentMissionGroup(source);
    }

    @Override
    public StudentMissionGroup[] newArray(int size) {
        return new StudentMissionGroup[size];
    }
}
