/*
 * Parcelable creator for GroupId. It rebuilds an instance by passing the parcel to GroupId's
 * constructor, and allocates arrays of the requested size.
 */
package app.group.listener;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.group.branch.GroupId;

public final class GroupIdCreator implements Parcelable.Creator<GroupId> {

    @Override
    public GroupId createFromParcel(Parcel source) {
        return new GroupId(source);
    }

    @Override
    public GroupId[] newArray(int size) {
        return new GroupId[size];
    }
}
