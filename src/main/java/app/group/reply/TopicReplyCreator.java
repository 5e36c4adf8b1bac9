/*
 * Parcelable creator that rebuilds TopicReply objects through the TopicReply(Parcel) constructor.
 */
package app.group.reply;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.group.TopicReply;

public final class TopicReplyCreator implements Parcelable.Creator<TopicReply> {
    @Override
    public TopicReply createFromParcel(Parcel parcel) {
        return new TopicReply(parcel);
    }

    @Override
    public TopicReply[] newArray(int size) {
        // Returns an array of nulls for the framework to fill.
        return new TopicReply[size];
    }
}
