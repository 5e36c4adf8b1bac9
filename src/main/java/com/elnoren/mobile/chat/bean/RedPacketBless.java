/*
 * Holds the two blessing strings and parcels them as bless, then prizeBless, the order the Parcel
 * constructor reads.
 */
package com.elnoren.mobile.chat.bean;

import android.os.Parcel;
import android.os.Parcelable;

import app.chat.model.RedPacketBlessCreator;

/**
 * The blessing texts a new red packet offers as its hint, the plain one and the one for a prize.
 */
public class RedPacketBless implements Parcelable {

    public static final Parcelable.Creator<RedPacketBless> CREATOR = new RedPacketBlessCreator();

    private String bless;
    private String prizeBless;

    public RedPacketBless() {
    }

    /**
     * Swapping these reads would put the prize text in bless and the plain text in prizeBless with
     * no error, since both are strings.
     */
    public RedPacketBless(Parcel in) {
        bless = in.readString();
        prizeBless = in.readString();
    }

    public String getBless() {
        return bless;
    }

    public void setBless(String bless) {
        this.bless = bless;
    }

    public String getPrizeBless() {
        return prizeBless;
    }

    public void setPrizeBless(String prizeBless) {
        this.prizeBless = prizeBless;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bless);
        dest.writeString(prizeBless);
    }
}
