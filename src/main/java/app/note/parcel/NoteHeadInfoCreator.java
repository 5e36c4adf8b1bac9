/*
 * Unmarshals NoteHeadInfo by passing the Parcel to its own constructor; newArray returns a
 * NoteHeadInfo array with every slot null.
 */
package app.note.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.note.bean.NoteHeadInfo;

public final class NoteHeadInfoCreator implements Parcelable.Creator<NoteHeadInfo> {
    @Override
    public NoteHeadInfo createFromParcel(Parcel source) {
        return new NoteHeadInfo(source);
    }

    @Override
    public NoteHeadInfo[] newArray(int size) {
        return new NoteHeadInfo[size];
    }
}
