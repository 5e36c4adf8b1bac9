/*
 * Rebuilds FlagConfig objects from a Parcel via their Parcel constructor and creates FlagConfig
 * arrays of the requested size.
 */
package app.teaching.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.misavio.model.FlagConfig;

public final class FlagConfigCreator implements Parcelable.Creator<FlagConfig> {

    @Override
    public FlagConfig createFromParcel(Parcel source) {
        return new FlagConfig(source);
    }

    @Override
    public FlagConfig[] newArray(int size) {
        return new FlagConfig[size];
    }
}
