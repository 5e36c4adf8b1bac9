/*
 * A Parcelable description of one audio item: id, title, logo URL, local path, play path, info
 * page URL, and duration. writeToParcel writes the seven strings in that order, and the Parcel
 * constructor reads them back in the same order. Any added field must occupy the same slot on both
 * sides. Since only the Parcel constructor exists, instances come from parcels through CREATOR.
 */
package com.elnoren.mobile.subject.audioplayer;

import android.os.Parcel;
import android.os.Parcelable;

import app.subject.audioplayer.SubjectAudioProfileCreator;

public class SubjectAudioProfile implements Parcelable {
    public String mediaId; //音乐ID
    public String mediaTitle; //音乐标题
    public String mediaLogoURL;//音乐logo
    public String mediaLocalPath; //音乐的本地path
    public String mediaPath; //音乐播放路径
    public String mediaInfoUrl;//音频实体网页
    /**
     * Kept as a String and never parsed here, so its format is whatever the sender set.
     */
    public String duration; //音频的持续时长



    public String getDuration() {
        return duration;
    }

    public String getMediaId() {
        return mediaId;
    }

    public String getMediaInfoUrl() {
        return mediaInfoUrl;
    }

    public String getMediaLocalPath() {
        return mediaLocalPath;
    }

    public String getMediaLogoURL() {
        return mediaLogoURL;
    }

    public String getMediaPath() {
        return mediaPath;
    }

    public String getMediaTitle() {
        return mediaTitle;
    }


    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public void setMediaInfoUrl(String mediaInfoUrl) {
        this.mediaInfoUrl = mediaInfoUrl;
    }

    public void setMediaLocalPath(String mediaLocalPath) {
        this.mediaLocalPath = mediaLocalPath;
    }

    public void setMediaLogoURL(String mediaLogoURL) {
        this.mediaLogoURL = mediaLogoURL;
    }

    public void setMediaPath(String mediaPath) {
        this.mediaPath = mediaPath;
    }

    public void setMediaTitle(String mediaTitle) {
        this.mediaTitle = mediaTitle;
    }

    public static final Parcelable.Creator<SubjectAudioProfile> CREATOR = new SubjectAudioProfileCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    public SubjectAudioProfile(Parcel in) {
        // Each read must line up with the matching writeString below. A shift by one would move
        // every later value into the wrong field.
        this.mediaId = in.readString();
        this.mediaTitle = in.readString();
        this.mediaLogoURL = in.readString();
        this.mediaLocalPath = in.readString();
        this.mediaPath = in.readString();
        this.mediaInfoUrl = in.readString();
        this.duration = in.readString();
    }

    /**
     * writeString accepts null and readString returns it, so unset fields stay null after the
     * round trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        //将数据添加到包裹中
        dest.writeString(mediaId);
        dest.writeString(mediaTitle);
        dest.writeString(mediaLogoURL);
        dest.writeString(mediaLocalPath);
        dest.writeString(mediaPath);
        dest.writeString(mediaInfoUrl);
        dest.writeString(duration);
    }
}
