/*
 * Rebuilds AttMission objects from a Parcel and sizes AttMission arrays during unparceling.
 */
package app.group.reply;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.group.AttMission;

public final class AttMissionCreator implements Parcelable.Creator<AttMission> {
    @Override
    public AttMission createFromParcel(Parcel source) {
        // The constructor reads the parcel in sequence, so its read order must match the write
        // order.
        return new AttMission(source);
    }

    @Override
    public AttMission[] newArray(int size) {
        return new AttMission[size];
    }
}
