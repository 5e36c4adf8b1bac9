/*
 * Carries a book's metadata between Android components as a Parcelable. writeToParcel writes six
 * strings and then the page count, and the Parcel constructor reads them back in the same order.
 * That shared order is the only thing tying the two together.
 */
package com.elnoren.reader.pdz.document;

import android.os.Parcel;
import android.os.Parcelable;

import page.model.BookMetaCreator;

/**
 * The metadata of a book read from its metadata XML: title, author, subject, publisher, publish
 * date and number of pages.
 */
public class BookMeta implements Parcelable {
    /**
     * Android finds this public static field by name when it unparcels a BookMeta.
     */
    public static final Parcelable.Creator<BookMeta> CREATOR = new BookMetaCreator();

    public String ssid;
    public String title;
    public String author;
    public String subject;
    public String publisher;
    public String publishdate;
    public int pageNum;

    public BookMeta() {
    }

    /**
     * The read order must match writeToParcel exactly; a field added at one place and not the
     * other makes every later value come from the wrong slot.
     */
    public BookMeta(Parcel in) {
        ssid = in.readString();
        title = in.readString();
        author = in.readString();
        subject = in.readString();
        publisher = in.readString();
        publishdate = in.readString();
        pageNum = in.readInt();
    }

    public int getPageNum() {
        return pageNum;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ssid);
        dest.writeString(title);
        dest.writeString(author);
        dest.writeString(subject);
        dest.writeString(publisher);
        dest.writeString(publishdate);
        dest.writeInt(pageNum);
    }
}
