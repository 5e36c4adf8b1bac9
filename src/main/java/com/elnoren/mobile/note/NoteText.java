/*
 * Wraps one string so that a text block can be parcelled or serialized like the note's other
 * content items.
 */
package com.elnoren.mobile.note;

import android.os.Parcel;
import android.os.Parcelable;

import app.note.NoteTextCreator;

import java.io.Serializable;

/**
 * One text block of a note's content, between its images.
 */
public class NoteText implements Parcelable, Serializable {
    private static final long serialVersionUID = 1L;

    public static final Parcelable.Creator<NoteText> CREATOR = new NoteTextCreator();

    private String text;

    public NoteText() {
    }

    public NoteText(String text) {
        this.text = text;
    }

    /**
     * Reads the single string that writeToParcel writes. A null text stays null after the trip,
     * since the Parcel string calls carry null.
     */
    public NoteText(Parcel in) {
        this.text = in.readString();
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(text);
    }
}
