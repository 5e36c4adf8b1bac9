/*
 * Rebuilds ResLive objects from a Parcel through their Parcel constructor and creates typed
 * arrays, as Android's unmarshalling requires.
 */
package app.resource.ui;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.resource.ResLive;

// ResLive 的 Parcelable.Creator
public final class ResLiveCreator implements Parcelable.Creator<ResLive> {
    @Override
    public ResLive createFromParcel(Parcel source) {
        return new ResLive(source);
    }

    @Override
    public ResLive[] newArray(int size) {
        return new ResLive[size];
    }
}
