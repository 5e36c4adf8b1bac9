/*
 * Rebuilds LastTopic from a Parcel through its Parcel constructor, which must read values in the
 * order they were written.
 */
package app.group.reply;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.group.TopicFolder;

/**
 * Parcelable creator that rebuilds a folder's latest topic (TopicFolder.LastTopic) from a Parcel.
 */
public final class TopicFolderLastTopicCreator implements Parcelable.Creator<TopicFolder.LastTopic> {
    @Override
    public TopicFolder.LastTopic createFromParcel(Parcel parcel) {
        return new TopicFolder.LastTopic(parcel);
    }

    @Override
    public TopicFolder.LastTopic[] newArray(int size) {
        // Returns an array of the given size with every slot null.
        return new TopicFolder.LastTopic[size];
    }
}
