/*
 * Parcelable creator that restores an AttGroup from a Parcel via its Parcel constructor and
 * allocates arrays of the requested size.
 */
package app.group.reply;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.group.AttGroup;

public final class AttGroupCreator implements Parcelable.Creator<AttGroup> {

    @Override
    public AttGroup createFromParcel(Parcel source) {
        return new AttGroup(source);
    }

    @Override
    public AttGroup[] newArray(int size) {
        return new AttGroup[size];
    }
}
