package chat.info;

import com.elnoren.mobile.chat.NoFinishActiveInfo;

/**
 * Rebuilds NoFinishActiveInfo objects from a Parcel through the class's Parcel constructor and
 * allocates NoFinishActiveInfo arrays of the requested length.
 */
public final class NoFinishActiveInfoCreator implements android.os.Parcelable.Creator<NoFinishActiveInfo> {
    @Override
    public final NoFinishActiveInfo createFromParcel(android.os.Parcel in) {
        return new NoFinishActiveInfo(in);
    }

    @Override
    public final NoFinishActiveInfo[] newArray(int size) {
        return new NoFinishActiveInfo[size];
    }
}
