/*
 * Parcelable creator that rebuilds a FriendId through its Parcel constructor and allocates
 * FriendId arrays of the requested size.
 */
package app.contacts;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.study.contacts.FriendId;

public final class FriendIdCreator
        implements Parcelable.Creator<FriendId> {

    @Override
    public FriendId createFromParcel(
            Parcel parcel) {
        return new FriendId(parcel);
    }

    @Override
    public FriendId[] newArray(int size) {
        return new FriendId[size];
    }
}
