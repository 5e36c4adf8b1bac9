/*
 * Recreates TShareNoteDataList from a Parcel by calling its Parcel constructor, and makes
 * TShareNoteDataList arrays of the size Android passes in.
 */
package app.note.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.note.bean.TShareNoteDataList;

public final class TShareNoteDataListCreator implements Parcelable.Creator<TShareNoteDataList> {
    @Override
    public TShareNoteDataList createFromParcel(Parcel source) {
        return new TShareNoteDataList(source);
    }

    @Override
    public TShareNoteDataList[] newArray(int size) {
        return new TShareNoteDataList[size];
    }
}
