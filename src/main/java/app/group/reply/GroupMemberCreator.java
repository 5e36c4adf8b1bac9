/*
 * Parcelable creator that rebuilds a GroupMember through its Parcel constructor and allocates
 * GroupMember arrays of the requested size.
 */
package app.group.reply;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.group.GroupMember;

public final class GroupMemberCreator implements Parcelable.Creator<GroupMember> {

    @Override
    public GroupMember createFromParcel(Parcel source) {
        return new GroupMember(source);
    }

    @Override
    public GroupMember[] newArray(int size) {
        return new GroupMember[size];
    }
}
