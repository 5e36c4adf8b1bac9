/*
 * Parcelable creator that restores ShareNoteBook objects through their Parcel constructor and
 * supplies arrays of the requested size.
 */
package app.note;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.note.ShareNoteBook;

public final class ShareNoteBookCreator implements Parcelable.Creator<ShareNoteBook> {
	@Override
	public ShareNoteBook createFromParcel(Parcel in) {
		return new ShareNoteBook(in);
	}
	@Override
	public ShareNoteBook[] newArray(int size) {
		return new ShareNoteBook[size];
	}
}
