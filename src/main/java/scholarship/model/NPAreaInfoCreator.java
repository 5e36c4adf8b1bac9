/*
 * Parcelable creator that rebuilds an NPAreaInfo through its parcel constructor and makes
 * NPAreaInfo arrays of the requested size.
 */
package scholarship.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fanzhou.scholarship.document.NPAreaInfo;

public final class NPAreaInfoCreator implements Parcelable.Creator<NPAreaInfo> {
    public NPAreaInfoCreator() {
    }

    @Override
    public NPAreaInfo createFromParcel(Parcel parcel) {
        return new NPAreaInfo(parcel);
    }

    @Override
    public NPAreaInfo[] newArray(int size) {
        return new NPAreaInfo[size];
    }
}
