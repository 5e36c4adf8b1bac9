/*
 * Parcelable creator for FolderItem: it reads each item with FolderItem's Parcel constructor and
 * makes empty arrays of the requested size.
 */
package app.note;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.note.FolderItem;

public final class FolderItemCreator implements Parcelable.Creator<FolderItem> {
	@Override
	public FolderItem createFromParcel(Parcel in) {
		return new FolderItem(in);
	}
	@Override
	public FolderItem[] newArray(int size) {
		return new FolderItem[size];
	}
}
