/*
 * Parcelable creator for SourceData. createFromParcel rebuilds an object through the SourceData
 * Parcel constructor, and newArray returns an array of the requested size with null entries.
 */
package app.chat.forward;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.forward.SourceData;

public final class SourceDataCreator implements Parcelable.Creator<SourceData> {
    @Override
    public SourceData createFromParcel(Parcel in) {
        return new SourceData(in);
    }

    @Override
    public SourceData[] newArray(int size) {
        return new SourceData[size];
    }
}
