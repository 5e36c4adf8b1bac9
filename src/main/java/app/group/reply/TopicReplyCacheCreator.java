/*
 * Parcelable creator that rebuilds TopicReplyCache objects through the TopicReplyCache(Parcel)
 * constructor.
 */
package app.group.reply;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.group.TopicReplyCache;

public final class TopicReplyCacheCreator implements Parcelable.Creator<TopicReplyCache> {
    @Override
    public TopicReplyCache createFromParcel(Parcel parcel) {
        return new TopicReplyCache(parcel);
    }

    @Override
    public TopicReplyCache[] newArray(int size) {
        // The array only reserves slots, which stay null until the framework fills them.
        return new TopicReplyCache[size];
    }
}
