/*
 * Parcelable.Creator for RedPacketForOpen: createFromParcel calls RedPacketForOpen's Parcel
 * constructor, and newArray allocates an array of the given size whose slots all start null.
 */
package chat.info;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.chat.RedPacketForOpen;

public final class RedPacketForOpenCreator implements Parcelable.Creator<RedPacketForOpen> {

    @Override
    public RedPacketForOpen createFromParcel(Parcel in) {
        return new RedPacketForOpen(in);
    }

    @Override
    public RedPacketForOpen[] newArray(int size) {
        return new RedPacketForOpen[size];
    }

}
