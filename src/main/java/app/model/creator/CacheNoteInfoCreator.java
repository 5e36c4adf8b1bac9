/*
 * Rebuilds CacheNoteInfo objects from a Parcel through CacheNoteInfo's Parcel constructor, so both
 * sides must agree on field order.
 */
package app.model.creator;

import android.os.Parcel;
import android.os.Parcelable;

import com.selnevio.garvotor.entity.CacheNoteInfo;

public final class CacheNoteInfoCreator implements Parcelable.Creator<CacheNoteInfo> {
    @Override
    public CacheNoteInfo createFromParcel(Parcel in) {
        return new CacheNoteInfo(in);
    }

    @Override
    public CacheNoteInfo[] newArray(int size) {
        return new CacheNoteInfo[size];
    }
}
