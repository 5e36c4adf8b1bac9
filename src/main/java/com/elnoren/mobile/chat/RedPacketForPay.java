/*
 * Extends the AttRedPacket attachment with two pay strings. It can be handed on either as a
 * Parcelable or through Java serialization. Parceling runs the superclass first and then appends
 * params and params_sign, and the Parcel constructor reads them back in that same order.
 */
package com.elnoren.mobile.chat;

import android.os.Parcel;
import android.os.Parcelable;
import chat.info.RedPacketForPayCreator;
import java.io.Serializable;

/**
 * RedPacketForPay bean, filled from the server JSON and passed between screens: a red packet
 * attachment that still carries the pay parameters (params and their signature).
 */
public class RedPacketForPay extends AttRedPacket implements Parcelable, Serializable {

    private static final long serialVersionUID = 1L;

    public static final Parcelable.Creator<RedPacketForPay> CREATOR = new RedPacketForPayCreator();

    private String params;
    private String params_sign;

    public RedPacketForPay() {
    }

    public RedPacketForPay(Parcel in) {
        // Runs first because the superclass fields come first in the parcel; the two pay strings
        // are read only after it has consumed its part.
        super(in);
        params = in.readString();
        params_sign = in.readString();
    }

    public String getParams() {
        return params;
    }

    public String getParams_sign() {
        return params_sign;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must come before the two pay strings to match the Parcel constructor, which calls
        // super(in) before reading them.
        super.writeToParcel(dest, flags);
        dest.writeString(params);
        dest.writeString(params_sign);
    }

    public void setParams(String params) {
        this.params = params;
    }
}
