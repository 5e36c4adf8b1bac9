package scholarship.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fanzhou.scholarship.document.NPAreaInfo;

/**
 * Parcelable creator for NPAreaInfo; the NPAreaInfo parcel constructor must read fields in write
 * order.
 */
public final class NPAreaInfoCreator implements Parcelable.Creator<NPAreaInfo> {
    public NPAreaInfoCreator() {
    }

    @Override
    public NPAreaInfo createFromParcel(Parcel parcel) {
        NPAreaInfo item = new NPAreaInfo(parcel);
        return item;
    }

    @Override
    public NPAreaInfo[] newArray(int size) {
        NPAreaInfo[] items = new NPAreaInfo[size];
        return items;
    }
}
