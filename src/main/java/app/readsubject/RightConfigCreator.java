/*
 * Parcelable creator that rebuilds a RightConfig from a Parcel and allocates typed RightConfig
 * arrays for parcelled lists.
 */
package app.readsubject;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.webapp.RightConfig;

public final class RightConfigCreator implements Parcelable.Creator<RightConfig> {
    public final RightConfig createFromParcel(Parcel in) {
        return new RightConfig(in);
    }
    public final RightConfig[] newArray(int size) {
        return new RightConfig[size];
    }
}
