/*
 * A Parcelable carrying one link string. Its only constructor takes a Parcel, so instances come
 * from CREATOR, which is a separate creator class.
 */
package com.elnoren.mobile.subject.audioplayer;

import android.os.Parcel;
import android.os.Parcelable;

import app.subject.audioplayer.SourceConfigCreator;

public class SourceConfig implements Parcelable {
    public String weblink; //资源链接

    public static final Parcelable.Creator<SourceConfig> CREATOR = new SourceConfigCreator();

    /**
     * readString returns null when null was written, so an absent link survives the round trip.
     */
    public SourceConfig(Parcel in) {
        this.weblink = in.readString();
    }


    public String getWeblink() {
        return weblink;
    }

    public void setWeblink(String weblink) {
        this.weblink = weblink;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.weblink);
    }
}
