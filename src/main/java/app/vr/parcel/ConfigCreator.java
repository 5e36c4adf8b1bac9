/*
 * Parcelable.Creator that rebuilds Config from a Parcel through its Parcel constructor and
 * allocates typed arrays.
 */
package app.vr.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.vr.model.Config;

public final class ConfigCreator implements Parcelable.Creator<Config> {
    @Override
    public Config createFromParcel(Parcel in) {
        return new Config(in);
    }

    @Override
    public Config[] newArray(int size) {
        return new Config[size];
    }
}
