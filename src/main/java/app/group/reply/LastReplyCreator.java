/*
 * Parcelable creator that rebuilds LastReply objects through the LastReply(Parcel) constructor.
 */
package app.group.reply;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.group.LastReply;

public final class LastReplyCreator implements Parcelable.Creator<LastReply> {
    @Override
    public LastReply createFromParcel(Parcel parcel) {
        return new LastReply(parcel);
    }

    @Override
    public LastReply[] newArray(int size) {
        // The returned array starts out with every slot null.
        return new LastReply[size];
    }

}
