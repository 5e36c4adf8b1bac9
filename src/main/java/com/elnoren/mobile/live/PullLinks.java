/*
 * Parcelable holder for one string; PullLinksCreator supplies CREATOR.
 */
package com.elnoren.mobile.live;

import android.os.Parcel;
import android.os.Parcelable;

import app.live.ui.PullLinksCreator;

/**
 * Where a running live is pulled from (its rtmp stream).
 */
public class PullLinks implements Parcelable {
    public static final Parcelable.Creator<PullLinks> CREATOR = new PullLinksCreator();

    public String rtmpPullUrl;

    public PullLinks() {
    }

    /**
     * Reads the one string that writeToParcel writes; the order must match if fields are ever
     * added.
     */
    public PullLinks(Parcel in) {
        rtmpPullUrl = in.readString();
    }

    public String getRtmpPullUrl() {
        return rtmpPullUrl;
    }

    public void setRtmpPullUrl(String rtmpPullUrl) {
        this.rtmpPullUrl = rtmpPullUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes only rtmpPullUrl, which may be null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(rtmpPullUrl);
    }
}
