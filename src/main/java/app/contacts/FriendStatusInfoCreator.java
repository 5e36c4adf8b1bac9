/*
 * Parcelable creator that rebuilds a FriendStatusInfo through its Parcel constructor and allocates
 * FriendStatusInfo arrays of the requested size.
 */
package app.contacts;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.study.contacts.FriendStatusInfo;

public final class FriendStatusInfoCreator
        implements Parcelable.Creator<FriendStatusInfo> {

    @Override
    public FriendStatusInfo createFromParcel(
            Parcel parcel) {
        return new FriendStatusInfo(parcel);
    }

    @Override
    public FriendStatusInfo[] newArray(int size) {
        return new FriendStatusInfo[size];
    }
}
