/*
 * Rebuilds ResGroup objects from a Parcel through their Parcel constructor and creates typed
 * arrays, as Android's unmarshalling requires.
 */
package app.resource.ui;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.resource.ResGroup;

// ResGroup 的 Parcelable.Creator
public final class ResGroupCreator implements Parcelable.Creator<ResGroup> {
    @Override
    public ResGroup createFromParcel(Parcel source) {
        return new ResGroup(source);
    }

    @Override
    public ResGroup[] newArray(int size) {
        return new ResGroup[size];
    }
}
