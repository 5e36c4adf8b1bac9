/*
 * Parcelable creator that rebuilds a CateInfo through its parcel constructor and makes CateInfo
 * arrays of the requested size.
 */
package scholarship.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fanzhou.scholarship.document.CateInfo;

public final class CateInfoCreator implements Parcelable.Creator<CateInfo> {
    public CateInfoCreator() {
    }

    @Override
    public CateInfo createFromParcel(Parcel parcel) {
        return new CateInfo(parcel);
    }

    @Override
    public CateInfo[] newArray(int size) {
        return new CateInfo[size];
    }
}
