/*
 * Parcelable creator that rebuilds a StaInfo through its Parcel constructor and allocates StaInfo
 * arrays of the requested size.
 */
package app.group.reply;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.group.StaInfo;

public final class StaInfoCreator implements Parcelable.Creator<StaInfo> {

    @Override
    public StaInfo createFromParcel(Parcel source) {
        return new StaInfo(source);
    }

    @Override
    public StaInfo[] newArray(int size) {
        return new StaInfo[size];
    }
}
