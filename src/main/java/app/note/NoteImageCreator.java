/*
 * Parcelable creator for NoteImage that rebuilds an image from a Parcel through its constructor
 * and allocates NoteImage arrays of the requested length.
 */
package app.note;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.note.NoteImage;

final public class NoteImageCreator implements Parcelable.Creator<NoteImage> {

    @Override
    public NoteImage createFromParcel(Parcel source) {
        return new NoteImage(source);
    }

    @Override
    public NoteImage[] newArray(int size) {
        return new NoteImage[size];
    }
}
