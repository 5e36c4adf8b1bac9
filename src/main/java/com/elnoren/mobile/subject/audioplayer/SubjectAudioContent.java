/*
 * A Parcelable pair of audio path strings. Both writeToParcel and the Parcel constructor handle
 * mp3 first and mediaPathIOS second. Swapping the order on one side would silently exchange the
 * two values.
 */
package com.elnoren.mobile.subject.audioplayer;

import android.os.Parcel;
import android.os.Parcelable;

import app.subject.audioplayer.SubjectAudioContentCreator;

public class SubjectAudioContent implements Parcelable {
    public String mediaPathIOS;
    public String mp3; //音频

    public String getMediaPathIOS() {
        return mediaPathIOS;
    }

    public String getMp3() {
        return mp3;
    }

    public void setMediaPathIOS(String mediaPathIOS) {
        this.mediaPathIOS = mediaPathIOS;
    }

    public void setMp3(String mp3) {
        this.mp3 = mp3;
    }

    public static final Parcelable.Creator<SubjectAudioContent> CREATOR = new SubjectAudioContentCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The only constructor takes a Parcel, so instances are built through CREATOR.
     */
    public SubjectAudioContent(Parcel in) {
        this.mp3 = in.readString();
        this.mediaPathIOS = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        //将数据添加到包裹中
        dest.writeString(mp3);
        dest.writeString(mediaPathIOS);
    }
}
