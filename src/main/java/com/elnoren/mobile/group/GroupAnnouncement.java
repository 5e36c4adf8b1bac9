/*
 * Holds the address of a group's announcement page and parcels it as a single string, which the
 * Parcel constructor reads back. CREATOR delegates to GroupAnnouncementCreator.
 */
package com.elnoren.mobile.group;

import android.os.Parcel;
import android.os.Parcelable;

import app.group.reply.GroupAnnouncementCreator;

/**
 * 群公告: a group's announcement, as the page at its address shows it.
 */
public class GroupAnnouncement implements Parcelable {

    public static final Creator<GroupAnnouncement> CREATOR = new GroupAnnouncementCreator();

    /**
     * May be null; writeString and readString carry a null through the parcel unchanged.
     */
    private String announcementUrl;

    public GroupAnnouncement() {
    }

    public GroupAnnouncement(Parcel in) {
        this.announcementUrl = in.readString();
    }

    public String getAnnouncementUrl() {
        return announcementUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(announcementUrl);
    }
}
