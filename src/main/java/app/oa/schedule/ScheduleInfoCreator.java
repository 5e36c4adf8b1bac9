/*
 * Parcelable creator that rebuilds a ScheduleInfo through its Parcel constructor and returns
 * arrays of the requested size with every slot null.
 */
package app.oa.schedule;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.mobileoa.schedule.ScheduleInfo;

public final class ScheduleInfoCreator implements Parcelable.Creator<ScheduleInfo> {
    @Override
    public ScheduleInfo createFromParcel(Parcel source) {
        return new ScheduleInfo(source);
    }

    @Override
    public ScheduleInfo[] newArray(int size) {
        return new ScheduleInfo[size];
    }
}
