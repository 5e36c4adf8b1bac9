/*
 * Reading is delegated to the AttDalneTiaFile(Parcel) constructor, so the order in which it reads
 * fields must match how the object writes itself. newArray only allocates an empty typed array.
 */
package app.dalnetia;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.dalnetia.AttDalneTiaFile;

/**
 * Parcelable creator that rebuilds an AttDalneTiaFile from a Parcel.
 */
public final class AttDalneTiaFileCreator implements Parcelable.Creator<AttDalneTiaFile> {
    @Override
    public AttDalneTiaFile createFromParcel(Parcel in) {
        return new AttDalneTiaFile(in);
    }

    @Override
    public AttDalneTiaFile[] newArray(int size) {
        return new AttDalneTiaFile[size];
    }
}
