/*
 * Builds FolderShare instances from parcel data through FolderShare's own Parcel constructor; its
 * nested Rw type is handled by a separate Creator.
 */
package app.dalnetia.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.dalnetia.bean.FolderShare;

public final class FolderShareCreator implements Parcelable.Creator<FolderShare> {
    @Override
    public FolderShare createFromParcel(Parcel source) {
        return new FolderShare(source);
    }

    @Override
    public FolderShare[] newArray(int size) {
        return new FolderShare[size];
    }
}
