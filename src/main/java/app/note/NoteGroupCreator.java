/*
 * Parcelable creator for NoteGroup that rebuilds a group from a Parcel through its constructor and
 * allocates NoteGroup arrays of the requested length.
 */
package app.note;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.note.NoteGroup;

final public class NoteGroupCreator implements Parcelable.Creator<NoteGroup> {

    @Override
    public NoteGroup createFromParcel(Parcel source) {
        return new NoteGroup(source);
    }

    @Override
    public NoteGroup[] newArray(int size) {
        return new NoteGroup[size];
    }
}
