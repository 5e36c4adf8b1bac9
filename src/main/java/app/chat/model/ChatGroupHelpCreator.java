/*
 * Rebuilds ChatGroupHelp objects from a Parcel through the bean's Parcel constructor and allocates
 * ChatGroupHelp arrays of the requested size.
 */
package app.chat.model;

import com.elnoren.mobile.chat.bean.ChatGroupHelp;

public final class ChatGroupHelpCreator implements android.os.Parcelable.Creator<ChatGroupHelp> {
    @Override
    public final ChatGroupHelp createFromParcel(android.os.Parcel source) {
        return new ChatGroupHelp(source);
    }

    @Override
    public final ChatGroupHelp[] newArray(int size) {
        return new ChatGroupHelp[size];
    }
}
