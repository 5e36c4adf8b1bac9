/*
 * Parcelable.Creator that rebuilds VrPicData from a Parcel through its Parcel constructor and
 * allocates typed arrays.
 */
package app.vr.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.vr.model.VrPicData;

public final class VrPicDataCreator implements Parcelable.Creator<VrPicData> {
    @Override
    public VrPicData createFromParcel(Parcel in) {
        return new VrPicData(in);
    }

    @Override
    public VrPicData[] newArray(int size) {
        return new VrPicData[size];
    }
}
