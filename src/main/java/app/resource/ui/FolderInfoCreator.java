/*
 * Parcelable creator that rebuilds a FolderInfo from a Parcel through its Parcel constructor.
 */
package app.resource.ui;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.resource.FolderInfo;

public final class FolderInfoCreator implements Parcelable.Creator<FolderInfo> {
    @Override
    public FolderInfo createFromParcel(Parcel parcel) {
        return new FolderInfo(parcel);
    }

    @Override
    public FolderInfo[] newArray(int i) {
        // The array slots start as null.
        return new FolderInfo[i];
    }
}
