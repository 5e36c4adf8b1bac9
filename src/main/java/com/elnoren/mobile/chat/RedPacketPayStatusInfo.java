/*
 * Holds one int pay status that can travel as a Parcelable or through Java serialization. The
 * Parcel constructor reads back the single int that writeToParcel writes. With no setter shown,
 * payStatus stays 0 unless the parcel or JSON filling supplies it.
 */
package com.elnoren.mobile.chat;

import android.os.Parcel;
import android.os.Parcelable;
import chat.info.RedPacketPayStatusInfoCreator;
import java.io.Serializable;

/**
 * RedPacketPayStatusInfo bean, filled from the server JSON and passed between screens.
 */
public class RedPacketPayStatusInfo implements Parcelable, Serializable {

    private static final long serialVersionUID = 1L;

    public static final Parcelable.Creator<RedPacketPayStatusInfo> CREATOR = new RedPacketPayStatusInfoCreator();

    /**
     * Defaults to 0 when it is not filled in.
     */
    private int payStatus;

    public RedPacketPayStatusInfo() {
    }

    public RedPacketPayStatusInfo(Parcel in) {
        payStatus = in.readInt();
    }

    public int getPayStatus() {
        return payStatus;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(payStatus);
    }
}
