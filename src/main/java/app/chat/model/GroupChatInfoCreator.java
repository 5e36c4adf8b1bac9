/*
 * Rebuilds GroupChatInfo objects from a Parcel through the bean's Parcel constructor and returns
 * null-filled arrays of the requested size.
 */
package app.chat.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.chat.bean.GroupChatInfo;

public final class GroupChatInfoCreator implements Parcelable.Creator<GroupChatInfo> {
    @Override
    public GroupChatInfo createFromParcel(final Parcel source) {
        return (new GroupChatInfo(source));
    }

    @Override
    public GroupChatInfo[] newArray(final int size) {
        return new GroupChatInfo[size];
    }
}
