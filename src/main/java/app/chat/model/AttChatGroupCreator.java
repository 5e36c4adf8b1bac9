/*
 * Rebuilds AttChatGroup instances from a Parcel through the bean's Parcel constructor and
 * allocates AttChatGroup arrays of a requested size.
 */
package app.chat.model;

import com.elnoren.mobile.chat.bean.AttChatGroup;

public final class AttChatGroupCreator implements android.os.Parcelable.Creator<AttChatGroup> {
    @Override
    public final AttChatGroup createFromParcel(android.os.Parcel source) {
        return new AttChatGroup(source);
    }

    @Override
    public final AttChatGroup[] newArray(int size) {
        return new AttChatGroup[size];
    }
}
