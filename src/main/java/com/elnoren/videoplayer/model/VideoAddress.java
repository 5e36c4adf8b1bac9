/*
 * Groups the addresses of one video: a list of ClarityItem options, a default HLS address and a
 * download address. Players pick the playback address from the clarity list. It is Parcelable so
 * it can be nested inside VideoItem.
 */
package com.elnoren.videoplayer.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 视频播放地址对象
 *
 */
public class VideoAddress implements Parcelable {

    // 不同清晰度的视频地址
    public List<ClarityItem> carityList;

    // 视频默认地址，hls格式
    public String m3u8Url;

    // 视频下载地址
    public String downloadUrl;

    public List<ClarityItem> getCarityList() {
        return carityList;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getM3u8Url() {
        return m3u8Url;
    }

    public void setCarityList(List<ClarityItem> carityList) {
        this.carityList = carityList;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setM3u8Url(String m3u8Url) {
        this.m3u8Url = m3u8Url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList records the list size before the items, so createTypedArrayList in the
        // Parcel constructor can rebuild it; a null list is written as a null marker and read back
        // as null.
        dest.writeTypedList(this.carityList);
        dest.writeString(this.m3u8Url);
        dest.writeString(this.downloadUrl);
    }

    public VideoAddress() {
    }

    public VideoAddress(Parcel in) {
        // Must read in the same order as writeToParcel: list, then HLS address, then download
        // address.
        this.carityList = in.createTypedArrayList(ClarityItem.CREATOR);
        this.m3u8Url = in.readString();
        this.downloadUrl = in.readString();
    }

    public static final Creator<VideoAddress> CREATOR = new Creator<VideoAddress>() {
        @Override
        public VideoAddress createFromParcel(Parcel source) {
            return new VideoAddress(source);
        }

        @Override
        public VideoAddress[] newArray(int size) {
            return new VideoAddress[size];
        }
    };
}
