package app.chat.model;

import com.elnoren.mobile.chat.bean.RedPacketBless;

/**
 * Restores RedPacketBless objects from a Parcel by calling the bean's Parcel constructor, and
 * creates RedPacketBless arrays of the given size.
 */
public final class RedPacketBlessCreator implements android.os.Parcelable.Creator<RedPacketBless> {
    @Override
    public final RedPacketBless createFromParcel(android.os.Parcel source) {
        return new RedPacketBless(source);
    }

    @Override
    public final RedPacketBless[] newArray(int size) {
        return new RedPacketBless[size];
    }
}
