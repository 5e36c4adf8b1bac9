/*
 * Pairs a Note with an int number and passes the pair as a Parcelable. The note is nested in the
 * same parcel in its own Parcelable form.
 */
package com.elnoren.mobile.note;

import android.os.Parcel;
import android.os.Parcelable;

import app.note.NoteDetailHeaderCreator;

/**
 * The header row of a note detail list: the note it belongs to and, when the header is numbered,
 * its number (0 for an unnumbered header).
 */
public class NoteDetailHeader implements Parcelable {

    public static final Parcelable.Creator<NoteDetailHeader> CREATOR = new NoteDetailHeaderCreator();

    private Note mNote;
    private int number;

    public NoteDetailHeader(Note note, int number) {
        this.mNote = note;
        this.number = number;
    }

    public NoteDetailHeader(Parcel in) {
        // Reads the note with Note's class loader so that its class can be found, and reads it
        // before number, matching the order writeToParcel uses.
        mNote = in.readParcelable(Note.class.getClassLoader());
        number = in.readInt();
    }

    public Note getmNote() {
        return mNote;
    }

    public void setmNote(Note note) {
        this.mNote = note;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the note's class along with its data so that readParcelable can
        // rebuild it. The flags are passed on unchanged.
        dest.writeParcelable(mNote, flags);
        dest.writeInt(number);
    }
}
