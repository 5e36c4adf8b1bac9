/*
 * Parcelable.Creator for MissionGroup that reads each instance with the Parcel constructor;
 * newArray returns an array of size unfilled slots.
 */
package app.model.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.misavio.common.model.MissionGroup;

public final class MissionGroupCreator implements Parcelable.Creator<MissionGroup> {
    @Override
    public MissionGroup createFromParcel(Parcel source) {
        return new MissionGroup(source);
    }

    @Override
    public MissionGroup[] newArray(int size) {
        return new MissionGroup[size];
    }
}
