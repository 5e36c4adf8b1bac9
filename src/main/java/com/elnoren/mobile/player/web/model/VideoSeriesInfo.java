/*
 * Carries a series' title, id, download flag and play position between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor must handle the fields in the same order:
 * title, seriesid, flag, position. CREATOR is the static field Android looks up when rebuilding
 * instances.
 */
package com.elnoren.mobile.player.web.model;

import android.os.Parcel;
import android.os.Parcelable;

import player.series.VideoSeriesInfoCreator;

public class VideoSeriesInfo implements Parcelable {

    public String title;
    public String seriesid;
    public boolean canDownLoad;   // 是否支持下载 的标志
    public int playPosition;// 已播放的位置

    public int getPlayPosition() {
        return playPosition;
    }

    public String getSeriesid() {
        return seriesid;
    }

    public String getTitle() {
        return title;
    }

    public boolean isCanDownLoad() {
        return canDownLoad;
    }

    public void setCanDownLoad(boolean canDownLoad) {
        this.canDownLoad = canDownLoad;
    }

    public void setPlayPosition(int playPosition) {
        this.playPosition = playPosition;
    }

    public void setSeriesid(String seriesid) {
        this.seriesid = seriesid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.seriesid);
        // Parcel has no boolean writer here, so the flag goes out as byte 1 or 0.
        dest.writeByte(this.canDownLoad ? (byte) 1 : (byte) 0);
        dest.writeInt(this.playPosition);
    }

    public VideoSeriesInfo() {
    }

    /**
     * Reads must mirror writeToParcel exactly. Title and seriesid are both strings, so swapping
     * their reads would not fail; it would quietly exchange the two values.
     */
    public VideoSeriesInfo(Parcel in) {
        this.title = in.readString();
        this.seriesid = in.readString();
        // Any nonzero byte counts as true, matching the 1 written for true.
        this.canDownLoad = in.readByte() != 0;
        this.playPosition = in.readInt();
    }

    public static final Creator<VideoSeriesInfo> CREATOR = new VideoSeriesInfoCreator();
}
