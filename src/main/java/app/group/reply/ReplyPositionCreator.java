/*
 * Parcelable creator that rebuilds a ReplyPosition through its Parcel constructor and allocates
 * ReplyPosition arrays of the requested size.
 */
package app.group.reply;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.group.ReplyPosition;

public final class ReplyPositionCreator implements Parcelable.Creator<ReplyPosition> {
    @Override
    public ReplyPosition createFromParcel(Parcel source) {
        return new ReplyPosition(source);
    }

    @Override
    public ReplyPosition[] newArray(int size) {
        return new ReplyPosition[size];
    }
}
