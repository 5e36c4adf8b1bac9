/*
 * Parcelable creator for NoteVersion: createFromParcel defers to NoteVersion's Parcel constructor,
 * and newArray returns a null-filled array.
 */
package app.note;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.note.NoteVersion;

public final class NoteVersionCreator implements Parcelable.Creator<NoteVersion> {
	@Override
	public NoteVersion createFromParcel(Parcel in) {
		return new NoteVersion(in);
	}
	@Override
	public NoteVersion[] newArray(int size) {
		return new NoteVersion[size];
	}
}
