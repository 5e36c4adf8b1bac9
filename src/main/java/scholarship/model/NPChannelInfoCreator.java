/*
 * Parcelable creator that rebuilds an NPChannelInfo through its parcel constructor and makes
 * NPChannelInfo arrays of the requested size.
 */
package scholarship.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fanzhou.scholarship.document.NPChannelInfo;

public final class NPChannelInfoCreator implements Parcelable.Creator<NPChannelInfo> {
    public NPChannelInfoCreator() {
    }

    @Override
    public NPChannelInfo createFromParcel(Parcel parcel) {
        return new NPChannelInfo(parcel);
    }

    @Override
    public NPChannelInfo[] newArray(int size) {
        return new NPChannelInfo[size];
    }
}
