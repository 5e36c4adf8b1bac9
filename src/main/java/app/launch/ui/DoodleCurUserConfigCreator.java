/*
 * Rebuilds DoodleCurUserConfig objects from a Parcel by passing it to their Parcel constructor,
 * and supplies null-filled arrays of the requested length when lists are unparceled.
 */
package app.launch.ui;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.activity.DoodleCurUserConfig;

public final class DoodleCurUserConfigCreator implements Parcelable.Creator<DoodleCurUserConfig> {
    @Override
    public DoodleCurUserConfig createFromParcel(Parcel source) {
        return new DoodleCurUserConfig(source);
    }

    @Override
    public DoodleCurUserConfig[] newArray(int size) {
        return new DoodleCurUserConfig[size];
    }
}
