/*
 * Parcelable.Creator for AttRedPacket: each Parcel goes straight to AttRedPacket's Parcel
 * constructor, and newArray gives a typed array of the requested length.
 */
package chat.info;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.chat.AttRedPacket;

public final class AttRedPacketCreator implements Parcelable.Creator<AttRedPacket> {

    @Override
    public AttRedPacket createFromParcel(Parcel in ) {
        return new AttRedPacket(in);
    }

    @Override
    public AttRedPacket[] newArray(int size ) {
        return new AttRedPacket[size];
    }

}
