/*
 * Has no fields, so its parcel pair has nothing to keep in step. The Parcel constructor reads
 * nothing, writeToParcel writes nothing, and every instance comes back as a new empty object.
 */
package com.elnoren.mobile.note;

import android.os.Parcel;
import android.os.Parcelable;
import app.note.NoteReplyOrderCreator;
import java.io.Serializable;

/**
 * NoteReplyOrder bean, passed between screens.
 */
public class NoteReplyOrder implements Parcelable, Serializable {

    private static final long serialVersionUID = 1L;

    public static final Parcelable.Creator<NoteReplyOrder> CREATOR = new NoteReplyOrderCreator();


    public NoteReplyOrder() {
    }

    public NoteReplyOrder(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
