/*
 * Parcelable creator that recreates Rights objects from a Parcel through their Parcel constructor
 * and builds Rights arrays of the given size.
 */
package app.launch.ui;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.activity.Rights;

public final class RightsCreator implements Parcelable.Creator<Rights> {
    @Override
    public Rights createFromParcel(Parcel source) {
        return new Rights(source);
    }

    @Override
    public Rights[] newArray(int size) {
        return new Rights[size];
    }
}
