/*
 * Moves one chat's unfinished-live summary between screens as a Parcelable: an int count, then
 * href and title as strings. The Parcel constructor and writeToParcel list these in the same
 * order, and CREATOR hands reading to a separate creator class.
 */
package com.elnoren.mobile.chat;

import android.os.Parcel;
import android.os.Parcelable;

import chat.info.NoFinishLiveInfoCreator;

/**
 * Unfinished lives of a chat: how many there are, the page that lists them and its title.
 */
public class NoFinishLiveInfo implements Parcelable {

    public static final Parcelable.Creator<NoFinishLiveInfo> CREATOR = new NoFinishLiveInfoCreator();

    private int count;
    private String href;
    private String title;

    public NoFinishLiveInfo() {
    }

    /**
     * Must read in the order writeToParcel writes; href and title are both strings, so a swap
     * would not fail, it would just exchange their values.
     */
    public NoFinishLiveInfo(Parcel in) {
        count = in.readInt();
        href = in.readString();
        title = in.readString();
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public String getTitle() {
        return title;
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
        dest.writeInt(count);
        dest.writeString(href);
        dest.writeString(title);
    }
}
