/*
 * Parcelable creator for NoteBook that rebuilds instances through NoteBook's Parcel constructor
 * and allocates arrays of the requested size.
 */
package app.note;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.note.NoteBook;

final public class NoteBookCreator implements Parcelable.Creator<NoteBook> {

    @Override
    public NoteBook createFromParcel(Parcel source) {
        return new NoteBook(source);
    }

    @Override
    public NoteBook[] newArray(int size) {
        return new NoteBook[size];
    }
}
