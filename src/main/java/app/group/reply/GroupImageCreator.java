/*
 * Parcelable creator that rebuilds GroupImage through its Parcel constructor and makes typed
 * arrays of the requested size.
 */
package app.group.reply;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.group.GroupImage;

public final class GroupImageCreator implements Parcelable.Creator<GroupImage> {
	@Override
	public GroupImage createFromParcel(Parcel in) {
		return new GroupImage(in);
	}
	
	@Override
	public GroupImage[] newArray(int size) {
		return new GroupImage[size];
	}
}
