/*
 * Parcelable.Creator for ChatLiveInfo2: Parcels are handed to ChatLiveInfo2's Parcel constructor,
 * and newArray yields a null-filled typed array.
 */
package chat.info;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.chat.ChatLiveInfo2;

public final class ChatLiveInfo2Creator implements Parcelable.Creator<ChatLiveInfo2> {

    @Override
    public ChatLiveInfo2 createFromParcel(Parcel in) {
        return new ChatLiveInfo2(in);
    }

    @Override
    public ChatLiveInfo2[] newArray(int size) {
        return new ChatLiveInfo2[size];
    }

}
