/*
 * Parcelable creator for ControlConfig: createFromParcel passes the parcel to ControlConfig's
 * parcel constructor, and newArray returns a typed array of the requested size.
 */
package app.subject.audioplayer;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.subject.audioplayer.ControlConfig;

public final class ControlConfigCreator implements Parcelable.Creator<ControlConfig> {

    @Override
    public ControlConfig createFromParcel(Parcel parcel) {
        return new ControlConfig(parcel);
    }

    @Override
    public ControlConfig[] newArray(int size) {
        return new ControlConfig[size];
    }
}
