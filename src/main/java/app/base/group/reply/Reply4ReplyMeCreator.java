/*
 * Rebuilds a Reply4ReplyMe through its Parcel constructor and makes typed arrays for the
 * Parcelable contract. That constructor must read fields in the order they were written.
 */
package app.base.group.reply;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.group.Reply4ReplyMe;

/**
 * Parcelable creator that rebuilds Reply4ReplyMe from a Parcel.
 */
public final class Reply4ReplyMeCreator implements Parcelable.Creator<Reply4ReplyMe> {
    public Reply4ReplyMeCreator() {
    }

    public Reply4ReplyMe createFromParcel(Parcel in) {
        return new Reply4ReplyMe(in);
    }

    public Reply4ReplyMe[] newArray(int size) {
        return new Reply4ReplyMe[size];
    }
}
