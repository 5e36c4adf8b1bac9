/*
 * Turns a Parcel back into a ChatMessageBody by calling the bean's Parcel constructor, and creates
 * ChatMessageBody arrays of a given length.
 */
package app.chat.model;

import com.elnoren.mobile.chat.bean.ChatMessageBody;

public final class ChatMessageBodyCreator implements android.os.Parcelable.Creator<ChatMessageBody> {
    @Override
    public final ChatMessageBody createFromParcel(android.os.Parcel in) {
        return new ChatMessageBody(in);
    }

    @Override
    public final ChatMessageBody[] newArray(int size) {
        return new ChatMessageBody[size];
    }
}
