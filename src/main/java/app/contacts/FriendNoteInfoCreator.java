/*
 * Parcelable creator that rebuilds a FriendNoteInfo through its Parcel constructor and allocates
 * FriendNoteInfo arrays of the requested size.
 */
package app.contacts;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.study.contacts.FriendNoteInfo;

public final class FriendNoteInfoCreator
        implements Parcelable.Creator<FriendNoteInfo> {

    @Override
    public FriendNoteInfo createFromParcel(
            Parcel parcel) {
        return new FriendNoteInfo(parcel);
    }

    @Override
    public FriendNoteInfo[] newArray(int size) {
        return new FriendNoteInfo[size];
    }
}
