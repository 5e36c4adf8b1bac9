/*
 * Carries one review between components as a Parcelable. The Parcel constructor reads an int and
 * then two strings in the same order that writeToParcel writes them, so the two must change
 * together. The CREATOR object is given by BookReviewCreator.
 */
package com.fanzhou.scholarship.document;

import android.os.Parcel;
import android.os.Parcelable;

import scholarship.model.BookReviewCreator;

/**
 * One reader review of a book: who wrote it (name, else user id) and its text; parcelled in field order.
 */
public class BookReview implements Parcelable {

    public static final Parcelable.Creator<BookReview> CREATOR = new BookReviewCreator();

    /**
     * This is an int, so a review built with the no-argument constructor has id 0 until it is set.
     */
    private int userId;
    private String username;
    private String detail;

    public BookReview() {
    }

    /**
     * The reads must keep the write order: int, username, detail. A swap would give the text to
     * the wrong field.
     */
    public BookReview(Parcel in) {
        userId = in.readInt();
        username = in.readString();
        detail = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(userId);
        dest.writeString(username);
        dest.writeString(detail);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }
}
