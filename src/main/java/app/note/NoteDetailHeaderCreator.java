/*
 * Parcelable creator for NoteDetailHeader: createFromParcel delegates to the class's Parcel
 * constructor, and newArray returns an empty typed array of the given size.
 */
package app.note;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.note.NoteDetailHeader;

final public class NoteDetailHeaderCreator implements Parcelable.Creator<NoteDetailHeader> {

    @Override
    public NoteDetailHeader createFromParcel(Parcel source) {
        return new NoteDetailHeader(source);
    }

    @Override
    public NoteDetailHeader[] newArray(int size) {
        return new NoteDetailHeader[size];
    }
}
