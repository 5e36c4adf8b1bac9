/*
 * Serves the Parcelable contract for Device: createFromParcel builds one from the parcel and
 * newArray makes arrays of the requested size.
 */
package app.base.mobile.projector;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.projector.Device;

/**
 * Creator for Device; the field order lives in the Device parcel constructor.
 */
public final class DeviceCreator implements Parcelable.Creator<Device> {
    @Override
    public Device createFromParcel(Parcel source) {
        return new Device(source);
    }

    @Override
    public Device[] newArray(int size) {
        return new Device[size];
    }
}
