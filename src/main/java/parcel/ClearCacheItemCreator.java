/*
 * Parcelable creator for ClearCacheItem: rebuilds each instance through its Parcel constructor and
 * allocates null-filled arrays of the requested size.
 */
package parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.main.Model.ClearCacheItem;

public final class ClearCacheItemCreator implements Parcelable.Creator<ClearCacheItem> {
    @Override
    public ClearCacheItem createFromParcel(Parcel source) {
        return new ClearCacheItem(source);
    }

    @Override
    public ClearCacheItem[] newArray(int size) {
        return new ClearCacheItem[size];
    }

}
