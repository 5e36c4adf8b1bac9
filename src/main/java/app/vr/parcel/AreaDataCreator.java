/*
 * Parcelable.Creator that rebuilds AreaData from a Parcel through its Parcel constructor and
 * allocates typed arrays.
 */
package app.vr.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.vr.model.AreaData;

public final class AreaDataCreator implements Parcelable.Creator<AreaData> {
    @Override
    public AreaData createFromParcel(Parcel in) {
        return new AreaData(in);
    }

    @Override
    public AreaData[] newArray(int size) {
        return new AreaData[size];
    }
}
