/*
 * Parcelable creator that restores UnitConfig instances from a Parcel via their Parcel constructor
 * and allocates UnitConfig arrays of the requested size.
 */
package app.launch.ui;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.activity.UnitConfig;

public final class UnitConfigCreator implements Parcelable.Creator<UnitConfig> {
    @Override
    public UnitConfig createFromParcel(Parcel source) {
        return new UnitConfig(source);
    }

    @Override
    public UnitConfig[] newArray(int size) {
        return new UnitConfig[size];
    }
}
