/*
 * Parcelable holder for a course's share title, text, cover image and page url, written to and
 * read from a Parcel as four strings in a fixed order.
 */
package com.elnoren.mobile.valsazo;

import android.os.Parcel;
import android.os.Parcelable;

import app.valsazo.RkShareParamsCreator;

/**
 * What a course shares: title, text, cover image and page url.
 */
public class RkShareParams implements Parcelable {
    public static final Creator<RkShareParams> CREATOR = new RkShareParamsCreator();

    public String title;
    public String content;
    public String cover;
    public String webUrl;

    /**
     * Any argument may be null, because Parcel.writeString accepts null and readString gives it
     * back as null.
     */
    public RkShareParams(String title, String content, String cover, String webUrl) {
        this.title = title;
        this.content = content;
        this.cover = cover;
        this.webUrl = webUrl;
    }

    /**
     * Must read in the same order writeToParcel writes: title, content, cover, webUrl. Changing
     * only one of the two methods shifts every later field.
     */
    public RkShareParams(Parcel in) {
        title = in.readString();
        content = in.readString();
        cover = in.readString();
        webUrl = in.readString();
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCover() {
        return cover;
    }

    public String getWebUrl() {
        return webUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(cover);
        dest.writeString(webUrl);
    }
}
