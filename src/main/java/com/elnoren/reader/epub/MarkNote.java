/*
 * Carries the note of one mark between components as a Parcelable: the mark's uuid, the note's id
 * and its text.
 */
package com.elnoren.reader.epub;

import android.os.Parcel;
import android.os.Parcelable;

import app.reader.epub.ui.MarkNoteCreator;

/**
 * The note written on a mark: the mark's uuid, the note's id in the note service and its text.
 */
public class MarkNote implements Parcelable {
    public static final Parcelable.Creator<MarkNote> CREATOR = new MarkNoteCreator();

    public String uuid;
    public String noteCid;
    public String content;

    public MarkNote() {
    }

    /**
     * Reads the three strings in the order writeToParcel writes them (uuid, noteCid, content).
     * Changing one order without the other swaps the fields.
     */
    public MarkNote(Parcel in) {
        uuid = in.readString();
        noteCid = in.readString();
        content = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uuid);
        dest.writeString(noteCid);
        dest.writeString(content);
    }
}
