/*
 * Parcelable creator that rebuilds a ResNote through its Parcel constructor and makes ResNote
 * arrays of the requested size.
 */
package app.resource.ui;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.resource.ResNote;

public final class ResNoteCreator implements Parcelable.Creator<ResNote> {

	@Override
	public ResNote createFromParcel(Parcel source) {
		return new ResNote(source);
	}

	@Override
	public ResNote[] newArray(int size) {
		return new ResNote[size];
	}

}
