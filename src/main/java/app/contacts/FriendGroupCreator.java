/*
 * Parcelable creator that rebuilds a FriendGroup through its Parcel constructor and allocates
 * FriendGroup arrays of the requested size.
 */
package app.contacts;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.study.contacts.FriendGroup;

public final class FriendGroupCreator
        implements Parcelable.Creator<FriendGroup> {

    @Override
    public FriendGroup createFromParcel(
            Parcel parcel) {
        return new FriendGroup(parcel);
    }

    @Override
    public FriendGroup[] newArray(int size) {
        return new FriendGroup[size];
    }
}
