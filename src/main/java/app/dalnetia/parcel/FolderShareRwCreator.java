/*
 * Unparcels the nested FolderShare.Rw type by passing the source Parcel to Rw's constructor,
 * independently of the Creator for the enclosing FolderShare.
 */
package app.dalnetia.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.dalnetia.bean.FolderShare;

public final class FolderShareRwCreator implements Parcelable.Creator<FolderShare.Rw> {
    @Override
    public FolderShare.Rw createFromParcel(Parcel source) {
        return new FolderShare.Rw(source);
    }

    @Override
    public FolderShare.Rw[] newArray(int size) {
        return new FolderShare.Rw[size];
    }
}
