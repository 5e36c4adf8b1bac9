/*
 * Parcelable holder for one string; ReplayUrlCreator supplies CREATOR.
 */
package com.elnoren.mobile.live;

import android.os.Parcel;
import android.os.Parcelable;

import app.live.ui.ReplayUrlCreator;

/**
 * Where the replay of a live can be watched (its m3u8 stream).
 */
public class ReplayUrl implements Parcelable {
    public static final Parcelable.Creator<ReplayUrl> CREATOR = new ReplayUrlCreator();

    public String m3u8Url;

    public ReplayUrl() {
    }

    /**
     * Reads the single string that writeToParcel writes, in the same order.
     */
    public ReplayUrl(Parcel in) {
        m3u8Url = in.readString();
    }

    public String getM3u8Url() {
        return m3u8Url;
    }

    public void setM3u8Url(String m3u8Url) {
        this.m3u8Url = m3u8Url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes only m3u8Url, which may be null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(m3u8Url);
    }
}
