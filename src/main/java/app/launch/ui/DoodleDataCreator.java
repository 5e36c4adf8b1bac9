/*
 * Parcelable creator that reads a DoodleData back from a Parcel through its Parcel constructor and
 * allocates DoodleData arrays of a given size.
 */
package app.launch.ui;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.activity.DoodleData;

public final class DoodleDataCreator implements Parcelable.Creator<DoodleData> {
    @Override
    public DoodleData createFromParcel(Parcel source) {
        return new DoodleData(source);
    }

    @Override
    public DoodleData[] newArray(int size) {
        return new DoodleData[size];
    }
}
