/*
 * Parcelable.Creator for Folders: createFromParcel hands the Parcel to the Folders constructor,
 * and newArray returns a null-filled array of the given size.
 */
package notify.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.notify.bean.Folders;

public final class FoldersCreator implements Parcelable.Creator<Folders> {

    @Override
    public Folders createFromParcel(Parcel source) {
        return new Folders(source);
    }

    @Override
    public Folders[] newArray(int size) {
        return new Folders[size];
    }
}
