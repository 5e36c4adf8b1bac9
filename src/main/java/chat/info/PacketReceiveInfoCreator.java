/*
 * Parcelable.Creator for PacketReceiveInfo: each Parcel is handed to PacketReceiveInfo's Parcel
 * constructor, and newArray gives a null-filled array of the requested size.
 */
package chat.info;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.chat.PacketReceiveInfo;

public final class PacketReceiveInfoCreator implements Parcelable.Creator<PacketReceiveInfo> {
	
	@Override
	public PacketReceiveInfo createFromParcel(Parcel in ) {
		return new PacketReceiveInfo(in);
	}
	
	@Override
	public PacketReceiveInfo[] newArray(int size ) {
        return new PacketReceiveInfo[size];
    }

}
