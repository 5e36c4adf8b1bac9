/*
 * Parcelable creator for FriendCount: rebuilds each instance through its Parcel constructor and
 * allocates null-filled arrays of the requested size.
 */
package parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.main.Model.FriendCount;

public final class FriendCountCreator implements Parcelable.Creator<FriendCount> {
    @Override
    public FriendCount createFromParcel(Parcel source) {
        return new FriendCount(source);
    }

    @Override
    public FriendCount[] newArray(int size) {
        return new FriendCount[size];
    }
}
