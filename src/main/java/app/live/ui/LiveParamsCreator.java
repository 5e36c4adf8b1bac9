/*
 * Parcelable creator for LiveParams: unparcelling delegates to the LiveParams(Parcel) constructor,
 * and newArray returns an array of the requested size with null slots.
 */
package app.live.ui;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.live.LiveParams;

public final class LiveParamsCreator implements Parcelable.Creator<LiveParams> {
    @Override // android.os.Parcelable.Creator
    public LiveParams createFromParcel(Parcel parcel) {
        return new LiveParams(parcel);
    }

    @Override // android.os.Parcelable.Creator
    public LiveParams[] newArray(int size) {
        return new LiveParams[size];
    }
}
