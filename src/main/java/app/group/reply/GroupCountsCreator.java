/*
 * Parcelable creator that rebuilds GroupCounts through its Parcel constructor and makes typed
 * arrays of the requested size.
 */
package app.group.reply;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.group.GroupCounts;

public final class GroupCountsCreator implements Parcelable.Creator<GroupCounts> {
	@Override
	public GroupCounts createFromParcel(Parcel in) {
		return new GroupCounts(in);
	}
	
	@Override
	public GroupCounts[] newArray(int size) {
		return new GroupCounts[size];
	}
}
