/*
 * Parcelable creator that rebuilds a ReplayUrl through its Parcel constructor and makes arrays of
 * the requested size with null slots.
 */
package app.live.ui;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.live.ReplayUrl;

public final class ReplayUrlCreator implements Parcelable.Creator<ReplayUrl> {
    @Override
    public ReplayUrl createFromParcel(Parcel parcel) {
        return new ReplayUrl(parcel);
    }

    @Override
    public ReplayUrl[] newArray(int size) {
        return new ReplayUrl[size];
    }
}
