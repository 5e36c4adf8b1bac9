/*
 * Rebuilds Data objects from a Parcel through Data's Parcel constructor, and makes null-filled
 * Data arrays for Android's Parcelable machinery.
 */
package app.account.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.study.api.Data;

public final class DataCreator implements Parcelable.Creator<Data> {
    @Override
    public Data createFromParcel(Parcel source) {
        return new Data<>(source);
    }

    @Override
    public Data[] newArray(int size) {
        return new Data[size];
    }
}
