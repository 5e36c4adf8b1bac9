/*
 * Rebuilds a TopicFolderUnreadMessage through its Parcel constructor and makes typed arrays of it
 * for the Parcelable contract. That constructor must read fields in the order they were written.
 */
package app.base.group.reply;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.group.TopicFolderUnreadMessage;

/**
 * Parcelable creator that rebuilds TopicFolderUnreadMessage from a Parcel.
 */
public final class TopicFolderUnreadMessageCreator implements Parcelable.Creator<TopicFolderUnreadMessage> {
    public TopicFolderUnreadMessageCreator() {
    }

    public TopicFolderUnreadMessage createFromParcel(Parcel in) {
        return new TopicFolderUnreadMessage(in);
    }

    public TopicFolderUnreadMessage[] newArray(int size) {
        return new TopicFolderUnreadMessage[size];
    }
}
