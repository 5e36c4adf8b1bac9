package app.chat.model;

/**
 * Restores MessageForwardInfo objects from a Parcel by delegating to the bean's Parcel
 * constructor, and creates MessageForwardInfo arrays of the requested length for batch
 * unparceling.
 */
public final class MessageForwardInfoCreator implements android.os.Parcelable.Creator<com.elnoren.mobile.chat.bean.MessageForwardInfo> {
    @Override
    public final com.elnoren.mobile.chat.bean.MessageForwardInfo createFromParcel(android.os.Parcel source) {
        return new com.elnoren.mobile.chat.bean.MessageForwardInfo(source);
    }

    @Override
    public final com.elnoren.mobile.chat.bean.MessageForwardInfo[] newArray(int size) {
        return new com.elnoren.mobile.chat.bean.MessageForwardInfo[size];
    }
}
