/*
 * Parcelable creator that restores an AttDataFolder from a Parcel via its Parcel constructor and
 * allocates arrays of the requested size.
 */
package app.group.reply;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.group.AttDataFolder;

public final class AttDataFolderCreator implements Parcelable.Creator<AttDataFolder> {

    @Override
    public AttDataFolder createFromParcel(Parcel source) {
        return new AttDataFolder(source);
    }

    @Override
    public AttDataFolder[] newArray(int size) {
        return new AttDataFolder[size];
    }
}
