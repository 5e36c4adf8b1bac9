/*
 * Creates ChatLiveList instances from a Parcel via their Parcel constructor and allocates
 * ChatLiveList arrays of the requested size, each slot null.
 */
package chat.info;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.chat.ChatLiveList;

public final class ChatLiveListCreator implements Parcelable.Creator<ChatLiveList> {

    @Override
    public ChatLiveList createFromParcel(Parcel in) {
        return new ChatLiveList(in);
    }

    @Override
    public ChatLiveList[] newArray(int size) {
        return new ChatLiveList[size];
    }
}
