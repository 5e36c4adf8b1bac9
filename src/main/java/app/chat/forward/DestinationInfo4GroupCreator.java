/*
 * Parcelable creator that rebuilds DestinationInfo4Group through its Parcel constructor and
 * allocates arrays of the requested size for array unmarshalling.
 */
package app.chat.forward;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.forward.DestinationInfo4Group;

public final class DestinationInfo4GroupCreator implements Parcelable.Creator<DestinationInfo4Group> {
    @Override
    public DestinationInfo4Group createFromParcel(Parcel source) {
        return new DestinationInfo4Group(source);
    }

    @Override
    public DestinationInfo4Group[] newArray(int size) {
        return new DestinationInfo4Group[size];
    }
}
