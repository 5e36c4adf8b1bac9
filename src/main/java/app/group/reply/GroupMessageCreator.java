/*
 * Parcelable creator that rebuilds a GroupMessage through its Parcel constructor and allocates
 * GroupMessage arrays of the requested size.
 */
package app.group.reply;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.group.GroupMessage;

public final class GroupMessageCreator implements Parcelable.Creator<GroupMessage> {

    @Override
    public GroupMessage createFromParcel(Parcel source) {
        return new GroupMessage(source);
    }

    @Override
    public GroupMessage[] newArray(int size) {
        return new GroupMessage[size];
    }
}
