/*
 * A Parcelable factory that rebuilds GroupFolder objects through GroupFolder's Parcel constructor
 * and creates typed GroupFolder arrays of the requested size.
 */
package app.group.ui.actions;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.group.widget.GroupFolder;

public final class GroupFolderCreator implements Parcelable.Creator<GroupFolder>
{
	@Override
	public GroupFolder createFromParcel(Parcel source)
	{
		return new GroupFolder(source);
	}


	@Override
	public GroupFolder[] newArray(int size)
	{
		return new GroupFolder[size];
	}
}
