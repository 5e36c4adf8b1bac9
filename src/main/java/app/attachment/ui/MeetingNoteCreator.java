/*
 * Parcelable.Creator that rebuilds a MeetingNote from a Parcel through its Parcel constructor and
 * allocates MeetingNote arrays of the requested size.
 */
package app.attachment.ui;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.attachment.MeetingNote;

public final class MeetingNoteCreator implements Parcelable.Creator<MeetingNote> {
    @Override
    public MeetingNote createFromParcel(Parcel source) {
        return new MeetingNote(source);
    }

    @Override
    public MeetingNote[] newArray(int size) {
        return new MeetingNote[size];
    }
}
