/*
 * Holds nothing. Its Parcel constructor reads no values and writeToParcel writes none, so a
 * parcelled instance is rebuilt empty, and any field added later must be handled in both methods.
 */
package com.elnoren.mobile.note;

import android.os.Parcel;
import android.os.Parcelable;
import app.note.ShareNoteBookCreator;
import java.io.Serializable;

/**
 * ShareNoteBook bean, passed between screens.
 */
public class ShareNoteBook implements Parcelable, Serializable {

    private static final long serialVersionUID = 1L;

    public static final Parcelable.Creator<ShareNoteBook> CREATOR = new ShareNoteBookCreator();


    public ShareNoteBook() {
    }

    public ShareNoteBook(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
