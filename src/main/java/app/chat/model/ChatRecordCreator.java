/*
 * Restores ChatRecord objects from a Parcel through the bean's Parcel constructor and allocates
 * ChatRecord arrays of the requested size.
 */
package app.chat.model;

import com.elnoren.mobile.chat.bean.ChatRecord;

public final class ChatRecordCreator implements android.os.Parcelable.Creator<ChatRecord> {
    @Override
    public final ChatRecord createFromParcel(android.os.Parcel source) {
        return new ChatRecord(source);
    }

    @Override
    public final ChatRecord[] newArray(int size) {
        return new ChatRecord[size];
    }
}
