/*
 * Parcelable.Creator for ConversationInfo: the Parcel is passed to ConversationInfo's Parcel
 * constructor, and newArray allocates an array of the given length with null slots.
 */
package chat.info;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.chat.ConversationInfo;

public final class ConversationInfoCreator implements Parcelable.Creator<ConversationInfo> {

    @Override
    public ConversationInfo createFromParcel(Parcel in) {
        return new ConversationInfo(in);
    }

    @Override
    public ConversationInfo[] newArray(int size) {
        return new ConversationInfo[size];
    }

}
