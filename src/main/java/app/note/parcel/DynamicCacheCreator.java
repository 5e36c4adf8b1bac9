/*
 * Creator that restores DynamicCache from a Parcel through its Parcel constructor and returns
 * DynamicCache arrays of the given size, entries null.
 */
package app.note.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.note.bean.DynamicCache;

public final class DynamicCacheCreator implements Parcelable.Creator<DynamicCache> {
    @Override
    public DynamicCache createFromParcel(Parcel source) {
        return new DynamicCache(source);
    }

    @Override
    public DynamicCache[] newArray(int size) {
        return new DynamicCache[size];
    }
}
