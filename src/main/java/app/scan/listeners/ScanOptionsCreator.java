/*
 * Parcelable creator that rebuilds ScanOptions through its Parcel constructor and supplies typed
 * arrays of the requested size.
 */
package app.scan.listeners;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.scan.ScanOptions;

public final class ScanOptionsCreator implements Parcelable.Creator<ScanOptions> {

    @Override
    public ScanOptions createFromParcel(Parcel source) {
        return new ScanOptions(source);
    }

    @Override
    public ScanOptions[] newArray(int size) {
        return new ScanOptions[size];
    }
}
