/*
 * Groups the links of a book's detail page with the book itself, and passes them between screens
 * as a Parcel. The Parcel constructor must read exactly what `writeToParcel` writes, in the same
 * order: the ten link strings as declared, then the book as a nested Parcelable. Every field may
 * be null and keeps that value across the round trip.
 */
package com.fanzhou.document;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The links a book's detail answer offers (reading, download, epub, first pages, comments,
 * recommending a purchase, the library's page, the error page), with the book they belong to
 * when the answer names it.
 */
public class BookDetailUrlInfo implements Parcelable {

    /**
     * All links are kept as given; nothing here checks or builds them.
     */
    private String gcurl;
    private String readurl;
    private String downurl;
    private String epuburl;
    private String firsturl;
    private String othergcurl;
    private String wenzhaiurl;
    private String commenturl;
    private String recommendBuyUrl;
    private String errorurl;
    private SearchResultInfo book;

    public BookDetailUrlInfo() {
    }

    /**
     * Reached through CREATOR. Reading out of order would raise no error, because every link is a
     * string; swapping two reads would quietly put, say, the reading link into the download field.
     */
    protected BookDetailUrlInfo(Parcel in) {
        gcurl = in.readString();
        readurl = in.readString();
        downurl = in.readString();
        epuburl = in.readString();
        firsturl = in.readString();
        othergcurl = in.readString();
        wenzhaiurl = in.readString();
        commenturl = in.readString();
        recommendBuyUrl = in.readString();
        errorurl = in.readString();
        // Uses SearchResultInfo's loader and its CREATOR; a book written as null comes back null.
        book = in.readParcelable(SearchResultInfo.class.getClassLoader());
    }

    public String getGcurl() {
        return gcurl;
    }

    public void setGcurl(String gcurl) {
        this.gcurl = gcurl;
    }

    public String getReadurl() {
        return readurl;
    }

    public void setReadurl(String readurl) {
        this.readurl = readurl;
    }

    public String getDownurl() {
        return downurl;
    }

    public void setDownurl(String downurl) {
        this.downurl = downurl;
    }

    public String getEpuburl() {
        return epuburl;
    }

    public void setEpuburl(String epuburl) {
        this.epuburl = epuburl;
    }

    public String getFirsturl() {
        return firsturl;
    }

    public void setFirsturl(String firsturl) {
        this.firsturl = firsturl;
    }

    public String getOthergcurl() {
        return othergcurl;
    }

    public void setOthergcurl(String othergcurl) {
        this.othergcurl = othergcurl;
    }

    public String getWenzhaiurl() {
        return wenzhaiurl;
    }

    public void setWenzhaiurl(String wenzhaiurl) {
        this.wenzhaiurl = wenzhaiurl;
    }

    public String getCommenturl() {
        return commenturl;
    }

    public void setCommenturl(String commenturl) {
        this.commenturl = commenturl;
    }

    public String getRecommendBuyUrl() {
        return recommendBuyUrl;
    }

    public void setRecommendBuyUrl(String recommendBuyUrl) {
        this.recommendBuyUrl = recommendBuyUrl;
    }

    public String getErrorurl() {
        return errorurl;
    }

    public void setErrorurl(String errorurl) {
        this.errorurl = errorurl;
    }

    public SearchResultInfo getBook() {
        return book;
    }

    public void setBook(SearchResultInfo book) {
        this.book = book;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(gcurl);
        dest.writeString(readurl);
        dest.writeString(downurl);
        dest.writeString(epuburl);
        dest.writeString(firsturl);
        dest.writeString(othergcurl);
        dest.writeString(wenzhaiurl);
        dest.writeString(commenturl);
        dest.writeString(recommendBuyUrl);
        dest.writeString(errorurl);
        // Writes the book's class name and then its fields, passing the same flags on.
        dest.writeParcelable(book, flags);
    }

    /**
     * Rebuilds an instance through the protected Parcel constructor; the framework finds it by
     * this exact field name.
     */
    public static final Creator<BookDetailUrlInfo> CREATOR = new Creator<BookDetailUrlInfo>() {
        @Override
        public BookDetailUrlInfo createFromParcel(Parcel in) {
            return new BookDetailUrlInfo(in);
        }

        @Override
        public BookDetailUrlInfo[] newArray(int size) {
            return new BookDetailUrlInfo[size];
        }
    };
}
