/*
 * Parcelable creator that rebuilds ForwardHistory objects from a Parcel through the
 * ForwardHistory(Parcel) constructor.
 */
package app.group.reply;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.group.ForwardHistory;

public final class ForwardHistoryCreator implements Parcelable.Creator<ForwardHistory> {
    @Override
    public ForwardHistory createFromParcel(Parcel parcel) {
        return new ForwardHistory(parcel);
    }

    @Override
    public ForwardHistory[] newArray(int size) {
        // The new array holds only nulls until the framework fills it.
        return new ForwardHistory[size];
    }
}
