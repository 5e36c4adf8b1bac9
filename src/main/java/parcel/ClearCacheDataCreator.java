/*
 * Parcelable creator for ClearCacheData: rebuilds each instance through its Parcel constructor and
 * allocates null-filled arrays of the requested size.
 */
package parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.main.Model.ClearCacheData;

public final class ClearCacheDataCreator implements Parcelable.Creator<ClearCacheData> {
    @Override
    public ClearCacheData createFromParcel(Parcel in) {
        return new ClearCacheData(in);
    }

    @Override
    public ClearCacheData[] newArray(int size) {
        return new ClearCacheData[size];
    }
}
