/*
 * Parcelable creator that rebuilds a DanmakuModel through its Parcel constructor and allocates
 * DanmakuModel arrays of the requested size with null slots.
 */
package app.live.ui;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.live.DanmakuModel;

public final class DanmakuModelCreator implements Parcelable.Creator<DanmakuModel> {
    @Override
    public DanmakuModel createFromParcel(Parcel source) {
        return new DanmakuModel(source);
    }

    @Override
    public DanmakuModel[] newArray(int size) {
        return new DanmakuModel[size];
    }
}
