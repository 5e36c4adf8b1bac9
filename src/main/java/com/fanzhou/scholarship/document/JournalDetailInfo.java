/*
 * Holds the title and page url of an article's detail and parcels them, title first. The Parcel
 * constructor and writeToParcel must list the fields in the same order; JournalDetailInfoCreator
 * gives the CREATOR.
 */
package com.fanzhou.scholarship.document;

import android.os.Parcel;
import android.os.Parcelable;

import scholarship.model.JournalDetailInfoCreator;

/**
 * The detail of one journal article, with the url of its page; parcelled in field order.
 */
public class JournalDetailInfo implements Parcelable {

    public static final Parcelable.Creator<JournalDetailInfo> CREATOR = new JournalDetailInfoCreator();

    private String title;
    private String url;

    public JournalDetailInfo() {
    }

    public JournalDetailInfo(Parcel in) {
        // A null title or url round-trips as null, since readString gives back what writeString
        // was given.
        title = in.readString();
        url = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
