package chat.info;

/**
 * Restores MessageItem objects from a Parcel through the class's Parcel constructor and creates
 * MessageItem arrays of a given length when arrays are unparceled.
 */
public final class MessageItemCreator implements android.os.Parcelable.Creator<com.elnoren.mobile.chat.MessageItem> {
    @Override
    public final com.elnoren.mobile.chat.MessageItem createFromParcel(android.os.Parcel in) {
        return new com.elnoren.mobile.chat.MessageItem(in);
    }

    @Override
    public final com.elnoren.mobile.chat.MessageItem[] newArray(int size) {
        return new com.elnoren.mobile.chat.MessageItem[size];
    }
}
