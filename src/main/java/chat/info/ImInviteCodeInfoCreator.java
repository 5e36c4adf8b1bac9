package chat.info;

/**
 * Rebuilds ImInviteCodeInfo objects from a Parcel by passing it to that class's Parcel
 * constructor, and allocates ImInviteCodeInfo arrays of the requested size for batch unparceling.
 */
public final class ImInviteCodeInfoCreator implements android.os.Parcelable.Creator<com.elnoren.mobile.chat.ImInviteCodeInfo> {
    @Override
    public final com.elnoren.mobile.chat.ImInviteCodeInfo createFromParcel(android.os.Parcel in) {
        return new com.elnoren.mobile.chat.ImInviteCodeInfo(in);
    }

    @Override
    public final com.elnoren.mobile.chat.ImInviteCodeInfo[] newArray(int size) {
        return new com.elnoren.mobile.chat.ImInviteCodeInfo[size];
    }
}
