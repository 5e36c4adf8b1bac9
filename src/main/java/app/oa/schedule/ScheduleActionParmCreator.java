/*
 * Parcelable creator that rebuilds a ScheduleActionParm through its Parcel constructor and returns
 * arrays of the requested size with every slot null.
 */
package app.oa.schedule;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.mobileoa.schedule.ScheduleActionParm;

public final class ScheduleActionParmCreator implements Parcelable.Creator<ScheduleActionParm> {
    @Override
    public ScheduleActionParm createFromParcel(Parcel source) {
        return new ScheduleActionParm(source);
    }

    @Override
    public ScheduleActionParm[] newArray(int size) {
        return new ScheduleActionParm[size];
    }
}
