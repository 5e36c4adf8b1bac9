package app.note;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.note.NoteReplyOrder;

/**
 * Rebuilds NoteReplyOrder from a Parcel; the values must be read in the same order the class
 * writes them.
 */
public final class NoteReplyOrderCreator implements Parcelable.Creator<NoteReplyOrder> {
    @Override
    public NoteReplyOrder createFromParcel(Parcel parcel) {
        return new NoteReplyOrder(parcel);
    }

    @Override
    public NoteReplyOrder[] newArray(int size) {
        return new NoteReplyOrder[size];
    }
}
