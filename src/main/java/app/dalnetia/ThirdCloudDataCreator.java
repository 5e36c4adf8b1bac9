/*
 * Rebuilds ThirdCloudData objects from a Parcel through their Parcel constructor and allocates
 * typed arrays of them, as the platform's Parcelable mechanism requires of a creator.
 */
package app.dalnetia;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.dalnetia.ThirdCloudData;

public final class ThirdCloudDataCreator implements Parcelable.Creator<ThirdCloudData> {
    @Override
    public ThirdCloudData createFromParcel(Parcel in) {
        return new ThirdCloudData(in);
    }
    
    @Override
    public ThirdCloudData[] newArray(int size) {
        return new ThirdCloudData[size];
    }
}
