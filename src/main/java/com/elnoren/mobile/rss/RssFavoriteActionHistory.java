/*
 * Holds one favorite-history record and carries it between components as a Parcel. writeToParcel
 * and the Parcel constructor must write and read newsId, action and time in the same order and
 * with the same types.
 */
package com.elnoren.mobile.rss;

import android.os.Parcel;
import android.os.Parcelable;

import rss.task.RssFavoriteActionHistoryCreator;

/**
 * One add or remove of a favorite article, with when it happened; parcelled in field order.
 */
public class RssFavoriteActionHistory implements Parcelable {

    /**
     * Android looks up this exact field name to rebuild instances of the type from a Parcel.
     */
    public static final Parcelable.Creator<RssFavoriteActionHistory> CREATOR = new RssFavoriteActionHistoryCreator();

    private String newsId;
    private int action;
    private long time;

    public RssFavoriteActionHistory() {
    }

    /**
     * Reads in exactly the order writeToParcel writes. A field added to one side only would make
     * every later read pick up shifted data.
     */
    public RssFavoriteActionHistory(Parcel in) {
        newsId = in.readString();
        action = in.readInt();
        time = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(newsId);
        dest.writeInt(action);
        dest.writeLong(time);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getNewsId() {
        return newsId;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
