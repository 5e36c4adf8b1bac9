/*
 * Rebuilds Notice4ReplyMe objects from a Parcel through its Parcel constructor and creates empty
 * Notice4ReplyMe arrays of a given size.
 */
package app.group.reply;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.group.Notice4ReplyMe;

public final class Notice4ReplyMeCreator implements Parcelable.Creator<Notice4ReplyMe> {

    @Override
    public Notice4ReplyMe createFromParcel(Parcel source) {
        return new Notice4ReplyMe(source);
    }

    @Override
    public Notice4ReplyMe[] newArray(int size) {
        return new Notice4ReplyMe[size];
    }
}
