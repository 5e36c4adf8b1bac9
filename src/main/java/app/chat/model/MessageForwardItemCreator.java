package app.chat.model;

import com.elnoren.mobile.chat.bean.MessageForwardItem;

/**
 * Rebuilds MessageForwardItem objects from a Parcel through the bean's Parcel constructor and
 * allocates MessageForwardItem arrays of the requested size.
 */
public final class MessageForwardItemCreator implements android.os.Parcelable.Creator<MessageForwardItem> {
    @Override
    public final MessageForwardItem createFromParcel(android.os.Parcel source) {
        return new MessageForwardItem(source);
    }

    @Override
    public final MessageForwardItem[] newArray(int size) {
        return new MessageForwardItem[size];
    }
}
