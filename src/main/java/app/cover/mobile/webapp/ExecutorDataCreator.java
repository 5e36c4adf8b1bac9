/*
 * Creator that Parcel uses to rebuild ExecutorData: the object comes from its Parcel constructor,
 * and newArray returns an empty array of the requested length for typed array reads.
 */
package app.cover.mobile.webapp;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.webapp.ExecutorData;

/**
 * Rebuilds a ExecutorData from its parcelled form through its Parcel constructor.
 */
public final class ExecutorDataCreator implements Parcelable.Creator<ExecutorData> {

    @Override
    public ExecutorData createFromParcel(Parcel parcel) {
        return new ExecutorData(parcel);
    }

    @Override
    public ExecutorData[] newArray(int size) {
        return new ExecutorData[size];
    }
}
