/*
 * Rebuilds AttNote objects from a Parcel through AttNote's Parcel constructor, and allocates
 * AttNote arrays of the requested size, whose slots start as null.
 */
package app.note;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.note.AttNote;

public final class AttNoteCreator implements Parcelable.Creator<AttNote> {
    @Override
    public AttNote createFromParcel(Parcel parcel) {
        return new AttNote(parcel);
    }

    @Override
    public AttNote[] newArray(int size) {
        return new AttNote[size];
    }
}
