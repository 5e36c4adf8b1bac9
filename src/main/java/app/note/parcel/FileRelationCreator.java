/*
 * Restores FileRelation objects from a Parcel with FileRelation's Parcel constructor; newArray
 * hands back a FileRelation array of the asked size.
 */
package app.note.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.note.bean.FileRelation;

public final class FileRelationCreator implements Parcelable.Creator<FileRelation> {
    @Override
    public FileRelation createFromParcel(Parcel source) {
        return new FileRelation(source);
    }

    @Override
    public FileRelation[] newArray(int size) {
        return new FileRelation[size];
    }
}
