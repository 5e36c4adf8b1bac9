/*
 * Turns a Parcel back into an AttChatMessage by handing it to the bean's Parcel constructor, and
 * creates AttChatMessage arrays of a given length.
 */
package app.chat.model;

import com.elnoren.mobile.chat.bean.AttChatMessage;

public final class AttChatMessageCreator implements android.os.Parcelable.Creator<AttChatMessage> {
    @Override
    public final AttChatMessage createFromParcel(android.os.Parcel source) {
        return new AttChatMessage(source);
    }

    @Override
    public final AttChatMessage[] newArray(int size) {
        return new AttChatMessage[size];
    }
}
