/*
 * Parcelable.Creator for LiveStatus that rebuilds an instance through its Parcel constructor;
 * newArray allocates an array of the requested size.
 */
package app.model.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.misavio.common.model.LiveStatus;

public final class LiveStatusCreator implements Parcelable.Creator<LiveStatus> {
    @Override
    public LiveStatus createFromParcel(Parcel source) {
        return new LiveStatus(source);
    }

    @Override
    public LiveStatus[] newArray(int size) {
        return new LiveStatus[size];
    }
}
