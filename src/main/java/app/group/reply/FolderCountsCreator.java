/*
 * Parcelable creator that restores FolderCounts through its Parcel constructor and makes
 * FolderCounts arrays of a given size.
 */
package app.group.reply;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.group.FolderCounts;

public final class FolderCountsCreator implements Parcelable.Creator<FolderCounts> {
    public FolderCountsCreator() {
    }

    public FolderCounts createFromParcel(Parcel in) {
        return new FolderCounts(in);
    }

    public FolderCounts[] newArray(int size) {
        return new FolderCounts[size];
    }
}
