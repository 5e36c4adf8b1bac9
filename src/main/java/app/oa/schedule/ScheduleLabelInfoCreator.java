/*
 * Parcelable creator that rebuilds a ScheduleLabelInfo through its Parcel constructor and returns
 * arrays of the requested size with every slot null.
 */
package app.oa.schedule;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.mobileoa.schedule.ScheduleLabelInfo;

public final class ScheduleLabelInfoCreator implements Parcelable.Creator<ScheduleLabelInfo> {
    @Override
    public ScheduleLabelInfo createFromParcel(Parcel source) {
        return new ScheduleLabelInfo(source);
    }

    @Override
    public ScheduleLabelInfo[] newArray(int size) {
        return new ScheduleLabelInfo[size];
    }
}
