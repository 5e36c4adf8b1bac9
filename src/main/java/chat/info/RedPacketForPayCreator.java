/*
 * Rebuilds RedPacketForPay objects from a Parcel through their Parcel constructor, and returns
 * null-filled RedPacketForPay arrays of the requested length for Parcelable.
 */
package chat.info;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.chat.RedPacketForPay;

public final class RedPacketForPayCreator implements Parcelable.Creator<RedPacketForPay> {

    @Override
    public RedPacketForPay createFromParcel(Parcel in) {
        return new RedPacketForPay(in);
    }

    @Override
    public RedPacketForPay[] newArray(int size) {
        return new RedPacketForPay[size];
    }

}
