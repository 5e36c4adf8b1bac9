/*
 * Parcelable creator that rebuilds a MarkNote from a Parcel through its Parcel constructor and
 * allocates MarkNote arrays of the requested size.
 */
package app.reader.epub.ui;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.reader.epub.MarkNote;

public final class MarkNoteCreator implements Parcelable.Creator<MarkNote> {
    @Override
    public MarkNote createFromParcel(Parcel in) {
        return new MarkNote(in);
    }

    @Override
    public MarkNote[] newArray(int size) {
        return new MarkNote[size];
    }
}
