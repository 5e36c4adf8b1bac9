/*
 * Parcelable creator that rebuilds a MissionTask from a Parcel through its Parcel constructor and
 * allocates typed arrays for bulk unparceling.
 */
package app.course.attach;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.misavio.MissionTask;

public final class MissionTaskCreator implements Parcelable.Creator<MissionTask> {
    @Override
    public MissionTask createFromParcel(Parcel source) {
        return new MissionTask(source);
    }

    @Override
    public MissionTask[] newArray(int size) {
        return new MissionTask[size];
    }
}
