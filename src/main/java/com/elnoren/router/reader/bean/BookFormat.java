/*
 * Holds a book format name together with the url of its file, and writes both to a Parcel so the
 * object can travel in intents.
 */
package com.elnoren.router.reader.bean;

import android.os.Parcel;
import android.os.Parcelable;
import app.router.parcel.BookFormatCreator;

/**
 * A format a book is offered in (for example "epub" or "pdz") with the url of that file, passed
 * between screens.
 */
public class BookFormat implements Parcelable {

    /**
     * Parcelable requires a public static field named CREATOR.
     */
    public static final Parcelable.Creator<BookFormat> CREATOR = new BookFormatCreator();

    private String format;
    private String url;

    public BookFormat() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them, format then url; the two methods
     * must stay in step.
     */
    public BookFormat(Parcel in) {
        format = in.readString();
        url = in.readString();
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(format);
        dest.writeString(url);
    }
}
