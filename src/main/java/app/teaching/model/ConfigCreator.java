/*
 * Rebuilds Config objects from a Parcel through the Parcel constructor and allocates Config arrays
 * of the requested size.
 */
package app.teaching.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.misavio.model.Config;

public final class ConfigCreator implements Parcelable.Creator<Config> {

    @Override
    public Config createFromParcel(Parcel source) {
        return new Config(source);
    }

    @Override
    public Config[] newArray(int size) {
        return new Config[size];
    }
}
