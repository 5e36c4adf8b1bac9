/*
 * Parcelable creator that rebuilds a LiveId through its Parcel constructor and allocates typed
 * LiveId arrays of the requested size during unparcelling.
 */
package app.live.ui;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.live.LiveId;

public final class LiveIdCreator implements Parcelable.Creator<LiveId> {
    @Override
    public LiveId createFromParcel(Parcel source) {
        return new LiveId(source);
    }

    @Override
    public LiveId[] newArray(int size) {
        return new LiveId[size];
    }
}
