/*
 * Parcelable pair of a site name and a download percent, for passing one site's offline download
 * state between components; the read and write order must stay name then percent.
 */
package com.elnoren.mobile.rss;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A site whose articles are being downloaded for offline reading: its name and progress in percent (-1 waiting, -2 failed, -3 cancelled).
 */
public class RssDownloadCollectionsInfo implements Parcelable {
    public String siteName;
    /**
     * Besides 0 to 100, the negative codes listed above mark states with no progress, so check for
     * a negative value before showing it as a percentage.
     */
    public int percent;

    public static final Parcelable.Creator<RssDownloadCollectionsInfo> CREATOR = new Parcelable.Creator<RssDownloadCollectionsInfo>() {
        @Override
        public RssDownloadCollectionsInfo createFromParcel(Parcel source) {
            return new RssDownloadCollectionsInfo(source);
        }

        @Override
        public RssDownloadCollectionsInfo[] newArray(int size) {
            return new RssDownloadCollectionsInfo[size];
        }
    };

    public RssDownloadCollectionsInfo() {
    }

    /**
     * Reads in writeToParcel's order: siteName, then percent.
     */
    public RssDownloadCollectionsInfo(Parcel in) {
        siteName = in.readString();
        percent = in.readInt();
    }

    public String getSiteName() {
        return siteName;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public int getPercent() {
        return percent;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(siteName);
        dest.writeInt(percent);
    }
}
