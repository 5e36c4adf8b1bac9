/*
 * Parcelable creator that builds TalentData from a Parcel through its constructor and returns new
 * arrays of the requested size.
 */
package app.resource.ui;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.resource.TalentData;

public final class TalentDataCreator implements Parcelable.Creator<TalentData> {
    @Override
    public TalentData createFromParcel(Parcel pc) {
        return new TalentData(pc);
    }

    @Override
    public TalentData[] newArray(int size) {
        return new TalentData[size];
    }
}
