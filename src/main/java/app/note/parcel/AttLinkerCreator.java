/*
 * Rebuilds AttLinker objects from a Parcel through AttLinker's Parcel constructor, and makes new
 * AttLinker arrays of the asked size.
 */
package app.note.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.note.bean.AttLinker;

public final class AttLinkerCreator implements Parcelable.Creator<AttLinker> {
    @Override
    public AttLinker createFromParcel(Parcel source) {
        return new AttLinker(source);
    }

    @Override
    public AttLinker[] newArray(int size) {
        return new AttLinker[size];
    }
}
