/*
 * Parcelable creator that rebuilds SubjectData through its Parcel constructor and allocates typed
 * SubjectData arrays of the requested size.
 */
package app.resource.ui;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.resource.SubjectData;

public final class SubjectDataCreator implements Parcelable.Creator<SubjectData> {
    @Override
    public SubjectData createFromParcel(Parcel source) {
        return new SubjectData(source);
    }
    
    @Override
    public SubjectData[] newArray(int size) {
        return new SubjectData[size];
    }
}
