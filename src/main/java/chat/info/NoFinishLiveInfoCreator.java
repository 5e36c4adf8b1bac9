package chat.info;

import com.elnoren.mobile.chat.NoFinishLiveInfo;

/**
 * Restores NoFinishLiveInfo objects from a Parcel via the class's Parcel constructor and creates
 * NoFinishLiveInfo arrays of the given size.
 */
public final class NoFinishLiveInfoCreator implements android.os.Parcelable.Creator<NoFinishLiveInfo> {
    @Override
    public final NoFinishLiveInfo createFromParcel(android.os.Parcel in) {
        return new NoFinishLiveInfo(in);
    }

    @Override
    public final NoFinishLiveInfo[] newArray(int size) {
        return new NoFinishLiveInfo[size];
    }
}
