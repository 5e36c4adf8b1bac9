/*
 * Parcelable creator that rebuilds EditRecord objects through EditRecord's Parcel constructor and
 * allocates arrays for them.
 */
package app.note;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.note.EditRecord;

public final class EditRecordCreator implements Parcelable.Creator<EditRecord> {
	@Override
	public EditRecord createFromParcel(Parcel in) {
		return new EditRecord(in);
	}
	@Override
	public EditRecord[] newArray(int size) {
		return new EditRecord[size];
	}
}
