package chat.info;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.chat.ChatMessageTip;

/**
 * Parcelable creator that rebuilds ChatMessageTip from a Parcel.
 */
public final class ChatMessageTipCreator implements Parcelable.Creator<ChatMessageTip> {

    @Override
    public ChatMessageTip createFromParcel(Parcel in) {
        return new ChatMessageTip(in);
    }

    @Override
    public ChatMessageTip[] newArray(int size) {
        return new ChatMessageTip[size];
    }

}
