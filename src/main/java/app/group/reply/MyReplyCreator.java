/*
 * Rebuilds MyReply objects through MyReply's Parcel constructor and creates typed arrays of the
 * size asked for, as Android's Parcelable mechanism requires.
 */
package app.group.reply;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.group.MyReply;

public final class MyReplyCreator implements Parcelable.Creator<MyReply> {
    public MyReplyCreator() {
    }

    public MyReply createFromParcel(Parcel in) {
        return new MyReply(in);
    }

    public MyReply[] newArray(int size) {
        return new MyReply[size];
    }
}
