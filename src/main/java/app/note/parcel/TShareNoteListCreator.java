/*
 * Creator for TShareNoteList that reads each Parcel with TShareNoteList's constructor and returns
 * new arrays of the requested size.
 */
package app.note.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.note.bean.TShareNoteList;

public final class TShareNoteListCreator implements Parcelable.Creator<TShareNoteList> {
    @Override
    public TShareNoteList createFromParcel(Parcel source) {
        return new TShareNoteList(source);
    }

    @Override
    public TShareNoteList[] newArray(int size) {
        return new TShareNoteList[size];
    }
}
