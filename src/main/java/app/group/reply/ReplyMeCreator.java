/*
 * Parcelable creator that rebuilds a ReplyMe through its Parcel constructor and allocates ReplyMe
 * arrays of the requested size.
 */
package app.group.reply;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.group.ReplyMe;

public final class ReplyMeCreator implements Parcelable.Creator<ReplyMe> {
    @Override
    public ReplyMe createFromParcel(Parcel source) {
        return new ReplyMe(source);
    }

    @Override
    public ReplyMe[] newArray(int size) {
        return new ReplyMe[size];
    }
}
