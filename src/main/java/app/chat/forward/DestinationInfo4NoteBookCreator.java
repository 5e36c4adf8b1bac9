/*
 * Parcelable creator that rebuilds DestinationInfo4NoteBook through its Parcel constructor and
 * allocates arrays of the requested size when a Parcel holds an array of them.
 */
package app.chat.forward;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.forward.DestinationInfo4NoteBook;

public final class DestinationInfo4NoteBookCreator implements Parcelable.Creator<DestinationInfo4NoteBook> {
    @Override
    public DestinationInfo4NoteBook createFromParcel(Parcel source) {
        return new DestinationInfo4NoteBook(source);
    }

    @Override
    public DestinationInfo4NoteBook[] newArray(int size) {
        return new DestinationInfo4NoteBook[size];
    }
}
