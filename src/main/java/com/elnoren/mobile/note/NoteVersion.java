/*
 * Carries no state. Both the Parcel constructor and writeToParcel are empty, so any parcel trip
 * yields a fresh instance with nothing restored, and a new field has to be added to both.
 */
package com.elnoren.mobile.note;

import android.os.Parcel;
import android.os.Parcelable;
import app.note.NoteVersionCreator;
import java.io.Serializable;

/**
 * NoteVersion bean, passed between screens.
 */
public class NoteVersion implements Parcelable, Serializable {

    private static final long serialVersionUID = 1L;

    public static final Parcelable.Creator<NoteVersion> CREATOR = new NoteVersionCreator();


    public NoteVersion() {
    }

    public NoteVersion(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
