/*
 * Holds one search hit's title and url and parcels them, title first. The Parcel constructor reads
 * back what writeToParcel writes in the same order, and NewsSearchResultCreator gives the CREATOR.
 */
package com.fanzhou.scholarship.document;

import android.os.Parcel;
import android.os.Parcelable;

import scholarship.model.NewsSearchResultCreator;

/**
 * One newspaper article found by a search, with the url it opens; parcelled in field order.
 */
public class NewsSearchResult implements Parcelable {

    public static final Parcelable.Creator<NewsSearchResult> CREATOR = new NewsSearchResultCreator();

    private String title;
    private String url;

    public NewsSearchResult() {
    }

    public NewsSearchResult(Parcel in) {
        // Both fields are strings, so the read order alone keeps the title and url apart.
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
