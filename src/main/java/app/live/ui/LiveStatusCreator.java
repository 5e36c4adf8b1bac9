/*
 * Parcelable creator that rebuilds a LiveStatus through its Parcel constructor and makes arrays of
 * the requested size with null slots.
 */
package app.live.ui;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.live.LiveStatus;

public final class LiveStatusCreator implements Parcelable.Creator<LiveStatus> {
    @Override
    public LiveStatus createFromParcel(Parcel parcel) {
        return new LiveStatus(parcel);
    }

    @Override
    public LiveStatus[] newArray(int size) {
        return new LiveStatus[size];
    }
}
