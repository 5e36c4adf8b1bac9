/*
 * Parcelable creator that rebuilds Topic4ReplyMe objects through its Parcel constructor and
 * allocates typed arrays of the requested size.
 */
package app.group.reply;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.group.Topic4ReplyMe;

public final class ReplyMeTopicCreator implements Parcelable.Creator<Topic4ReplyMe> {

    @Override
    public Topic4ReplyMe createFromParcel(Parcel source) {
        return new Topic4ReplyMe(source);
    }

    @Override
    public Topic4ReplyMe[] newArray(int size) {
        return new Topic4ReplyMe[size];
    }
}
