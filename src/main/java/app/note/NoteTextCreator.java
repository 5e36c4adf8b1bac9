/*
 * Parcelable creator that rebuilds NoteText objects through the NoteText Parcel constructor and
 * allocates NoteText arrays, with each slot null.
 */
package app.note;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.note.NoteText;

public final class NoteTextCreator implements Parcelable.Creator<NoteText> {
    @Override
    public NoteText createFromParcel(Parcel parcel) {
        return new NoteText(parcel);
    }

    @Override
    public NoteText[] newArray(int size) {
        return new NoteText[size];
    }
}
