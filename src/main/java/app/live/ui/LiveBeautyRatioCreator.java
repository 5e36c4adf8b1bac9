/*
 * Parcelable creator that rebuilds a LiveBeautyRatio through its Parcel constructor and makes
 * arrays of the requested size with null slots.
 */
package app.live.ui;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.live.LiveBeautyRatio;

public final class LiveBeautyRatioCreator implements Parcelable.Creator<LiveBeautyRatio> {
    @Override
    public LiveBeautyRatio createFromParcel(Parcel parcel) {
        return new LiveBeautyRatio(parcel);
    }

    @Override
    public LiveBeautyRatio[] newArray(int size) {
        return new LiveBeautyRatio[size];
    }
}
