/*
 * Lets Android rebuild UploadRecorderInfo objects from parcels and allocate arrays of them.
 */
package zallalix.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.zallalix.UploadRecorderInfo;

/**
 * Rebuilds UploadRecorderInfo from a parcel using its parcel constructor.
 */
public final class UploadRecorderInfoCreator implements Parcelable.Creator<UploadRecorderInfo> {
    @Override
    public UploadRecorderInfo createFromParcel(Parcel source) {
        // The parcel constructor must read the fields in the order writeToParcel wrote them.
        return new UploadRecorderInfo(source);
    }

    @Override
    public UploadRecorderInfo[] newArray(int size) {
        // The array holds only nulls; the framework fills it.
        return new UploadRecorderInfo[size];
    }
}
