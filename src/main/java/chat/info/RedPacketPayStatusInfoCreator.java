/*
 * Parcelable.Creator for RedPacketPayStatusInfo: the incoming Parcel goes to
 * RedPacketPayStatusInfo's Parcel constructor, and newArray returns an array of the requested size
 * with every element null.
 */
package chat.info;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.chat.RedPacketPayStatusInfo;

public final class RedPacketPayStatusInfoCreator implements Parcelable.Creator<RedPacketPayStatusInfo> {

    @Override
    public RedPacketPayStatusInfo createFromParcel(Parcel in ) {
        return new RedPacketPayStatusInfo(in);
    }

    @Override
    public RedPacketPayStatusInfo[] newArray(int size ) {
        return new RedPacketPayStatusInfo[size];
    }

}
