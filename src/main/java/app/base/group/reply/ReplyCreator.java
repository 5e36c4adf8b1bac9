/*
 * Rebuilds a Reply through its Parcel constructor and makes typed arrays. That constructor must
 * read fields in the order they were written.
 */
package app.base.group.reply;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.group.Reply;

/**
 * Parcelable creator that rebuilds Reply from a Parcel.
 */
public final class ReplyCreator implements Parcelable.Creator<Reply> {
    public ReplyCreator() {
    }

    public Reply createFromParcel(Parcel in) {
        return new Reply(in);
    }

    public Reply[] newArray(int size) {
        return new Reply[size];
    }
}
