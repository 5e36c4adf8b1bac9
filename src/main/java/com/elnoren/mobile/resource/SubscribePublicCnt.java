/*
 * Parcelable holder for a puid and its subscription count, written to and read from a Parcel in a
 * fixed field order.
 */
package com.elnoren.mobile.resource;

import android.os.Parcel;
import android.os.Parcelable;

import app.resource.ui.SubscribePublicCntCreator;

/**
 * The number of public subscriptions of a user, by puid.
 */
public class SubscribePublicCnt implements Parcelable {

    public static final Parcelable.Creator<SubscribePublicCnt> CREATOR = new SubscribePublicCntCreator();

    private String puid;
    private int cnt;

    public SubscribePublicCnt() {
    }

    /**
     * Reads puid then cnt; this order must match writeToParcel exactly, or the fields would be
     * read from the wrong bytes.
     */
    public SubscribePublicCnt(Parcel in) {
        puid = in.readString();
        cnt = in.readInt();
    }

    public String getPuid() {
        return puid;
    }

    public void setPuid(String puid) {
        this.puid = puid;
    }

    public int getCnt() {
        return cnt;
    }

    public void setCnt(int cnt) {
        this.cnt = cnt;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(puid);
        dest.writeInt(cnt);
    }
}
